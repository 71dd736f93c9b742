/*
 * Lists the distinct branch names for one bank, state and district from the m_main table, and
 * opens ResultScreen for the chosen branch. The ids and names arrive as intent extras. The query
 * field holds the current SQL; updateQuery rewrites it from the search box, then loadBranches runs
 * it. Each keystroke therefore re-reads the database and replaces the list adapter, and an empty
 * box drops the filter.
 */
package beldalor.emireminder.BankCheck;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import beldalor.emireminder.R;

public class BranchName extends AppCompatActivity implements SearchView.OnQueryTextListener {

    SearchView searchView;
    String query, stateName, bankName, district;
    int bankId, distId, stateId;
    ArrayList<String> branchNames;
    StickyListHeadersListView branchList;
    TextView bankNameView;
    int selectedPosition;
    private ImageView backIcon;

    /**
     * A null filter gives the full list; otherwise a name must start with the typed text. For St.
     * Mary's the clause becomes branch_name like 'St. Mary''s%'.
     */
    private void updateQuery(String filter) {
        if (filter != null)
            // Quotes are doubled so the typed text stays inside the SQL string literal
            query = "SELECT distinct(branch_name) from m_main where bank_id=" + bankId + " and state_id=" + stateId +
                    " and dist_id=" + distId + " and branch_name like '" + filter.replace("'", "''") + "%' order by branch_name";
        else
            query = "SELECT distinct(branch_name) from m_main where bank_id=" + bankId + " and state_id=" + stateId +
                    " and dist_id=" + distId + " order by branch_name";
        loadBranches();
    }

    /**
     * Runs whatever query holds and rebuilds everything from its result: a fresh helper, a new
     * list with each name trimmed, a new adapter, and both listeners set again. The query must
     * return a branch_name column, as both forms in this class do.
     */
    public void loadBranches() {

        IfscDbHelper database = new IfscDbHelper(this);
        branchNames = new ArrayList<>();
        Cursor cursor = database.query(query);
        String branch;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            branch = cursor.getString(cursor.getColumnIndex("branch_name")).trim();
            branchNames.add(branch);
            cursor.moveToNext();
        }
        cursor.close();
        // Getting reference to SearchView
        searchView = findViewById(R.id.branch_search);

        // Getting reference to listview from the layout file
        branchList = findViewById(R.id.branchNames);
        TextListAdapter adapter = new TextListAdapter(getApplicationContext(), branchNames);
        branchList.setAdapter(adapter);

        // Get reference to search view plate (underline)
        int searchPlateId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);
        View searchEditPlate = searchView.findViewById(searchPlateId);


        // Setting up listeners
        searchView.setOnQueryTextListener(this);

        branchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {

                // The position indexes branchNames, the list behind the adapter now shown, so it
                // matches the filtered rows. The ids travel alongside the names, together with
                // flag 0.
                selectedPosition = position;
                Intent resultScreen = new Intent(BranchName.this, ResultScreen.class);
                resultScreen.putExtra("statename", stateName);
                resultScreen.putExtra("bankname", bankName);
                resultScreen.putExtra("district", district);
                resultScreen.putExtra("branch", branchNames.get(position));
                resultScreen.putExtra("flag", 0);
                resultScreen.putExtra("stateId", stateId);
                resultScreen.putExtra("bankId", bankId);
                resultScreen.putExtra("distId", distId);
                resultScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(resultScreen);
            }
        });
    }

    /**
     * An empty box maps to null, which restores the unfiltered query. Returning false leaves the
     * SearchView's default handling in place.
     */
    public boolean onQueryTextChange(String newText) {

        if (newText.isEmpty())
            updateQuery(null);
        else
            updateQuery(newText);
        return false;
    }

    /**
     * Submitting adds nothing, because the list is already filtered as the text changes. Returning
     * false lets the SearchView act as it does by default.
     */
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_PAN the window shifts when the keyboard opens instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // setStatusBarColor exists only from API 21, hence this check. The flag pair lets the
        // window paint the status bar itself, so the colour set here shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        setContentView(R.layout.bank_branch_name_activity);
        bankNameView = findViewById(R.id.txt_bname);

        Bundle bundle = getIntent().getExtras();
        bankName = bundle.getString("bankname");
        stateName = bundle.getString("statename");
        district = bundle.getString("district");
        stateId = bundle.getInt("stateId");
        bankId = bundle.getInt("bankId");
        distId = bundle.getInt("distId");
        // The list starts unfiltered. The ids are ints, so they go into the SQL as plain numbers.
        query = "SELECT distinct(branch_name) from m_main where bank_id=" + bankId + " and state_id=" + stateId +
                " and dist_id=" + distId + " order by branch_name";
        bankNameView.setText(bankName);
        loadBranches();

        backIcon=findViewById(R.id.backicon);
        backIcon.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view)
            {
                onBackPressed();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home item closes the screen; any other item goes to the default handling.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

}
