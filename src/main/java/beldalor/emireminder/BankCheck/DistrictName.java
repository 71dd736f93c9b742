/*
 * Lists the districts where a chosen bank has branches within a chosen state, read from the
 * bundled IFSC database, and passes the picked district on to the branch screen. The bank and
 * state names and ids arrive as intent extras. onCreate builds the base SQL into the query field,
 * and loadDistricts runs whatever query holds, rebuilding both parallel lists and a new adapter.
 * Typing in the search box goes through buildDistrictQuery, which rewrites query with a
 * name-prefix filter and reloads, so the name list and the id list always index the same rows.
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

public class DistrictName extends AppCompatActivity implements SearchView.OnQueryTextListener{
    StickyListHeadersListView stickyListView;
    SearchView searchView;
    TextView bankNameView;
    IfscDbHelper dbHelper;
    ArrayList<Integer> districtIds;
    ArrayList<String> districtNames;
    String stateName,bankName,query;
    int stateId,bankId;
    private ImageView backIcon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, so the focused search
        // box stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // setStatusBarColor needs API 21, and takes effect only with system bar backgrounds drawn
        // and translucent status cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        setContentView(R.layout.bank_district_name_activity);
        bankNameView=(TextView)findViewById(R.id.txt_bname);
        dbHelper=new IfscDbHelper(this);


        // getExtras is read without a null check, so this screen must be started with the four
        // extras StateName sends.
        Bundle bundle=getIntent().getExtras();
        bankName=bundle.getString("bankname");
        stateName=bundle.getString("statename");
        stateId=bundle.getInt("stateId");
        bankId=bundle.getInt("bankId");
        // The ids are ints concatenated into the SQL and need no quoting; the join limits
        // districts to those that have rows in m_main for this bank and state.
        query="SELECT distinct(dist_name),district.dist_id FROM district natural join m_main where district.state_id=m_main.state_id and " +
                "bank_id="+bankId+" and district.state_id="+stateId;

        bankNameView.setText(bankName);

        loadDistricts();
        backIcon = findViewById(R.id.backicon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate; each cursor from loadDistricts is already closed
        // after its rows are read.
        dbHelper.close();
    }
    public void loadDistricts(){
        Cursor cursor=dbHelper.query(query);
        districtNames=new ArrayList<>();
        districtIds=new ArrayList<>();
        // On an empty result moveToFirst leaves isAfterLast true, so the loop is skipped and both
        // lists stay empty, which gives an empty list view.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            String name=cursor.getString(cursor.getColumnIndex("dist_name"));
            int id=cursor.getInt(cursor.getColumnIndex("dist_id"));

            // Keeps only ASCII letters, digits and spaces, so "North-East." becomes "NorthEast";
            // the cleaned name is shown and also passed on as the district extra.
            name= name.replaceAll("[^A-Za-z0-9 ]","").trim();
            districtNames.add(name);
            districtIds.add(id);
            cursor.moveToNext();
        }
        cursor.close();
        searchView=(SearchView) findViewById(R.id.district_search);
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        stickyListView=(StickyListHeadersListView)findViewById(R.id.district_name);

       // A new adapter is set on every load, so each filter change redraws from the freshly
       // queried lists.
       stickyListView.setAdapter(new TextListAdapter(getApplicationContext(),districtNames));
        searchView.setOnQueryTextListener(this);
        stickyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i also indexes districtIds because both lists were filled in the same
                // loop from the same rows.
                int id=districtIds.get(i);

                Intent intent=new Intent(DistrictName.this,BranchName.class);
                intent.putExtra("statename",stateName);
                intent.putExtra("bankname", bankName);
                intent.putExtra("district", districtNames.get(i));
                intent.putExtra("stateId",stateId);
                intent.putExtra("bankId", bankId);
                intent.putExtra("distId", id);
                // If a BranchName instance is already in the task, CLEAR_TOP clears the activities
                // above it instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
        });

    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Empty text restores the unfiltered query, so clearing the box shows every district
        // again.
        if(newText.isEmpty())
        {
            buildDistrictQuery(null);
        }
        else{
            buildDistrictQuery(newText);
        }

        return false;
    }
    /**
     * Replaces the query field and then reloads. With filter "Pu" the extra clause is dist_name
     * like 'Pu%', which matches names that start with Pu; SQLite's LIKE ignores ASCII case by
     * default, so "pu" matches "Pune" too.
     */
    private void buildDistrictQuery(String filter){
        if(filter!=null)
        {
          // Single quotes are doubled so the filter stays inside the SQL string literal
          query="SELECT distinct(dist_name),district.dist_id FROM district natural join m_main where district.state_id=m_main.state_id and " +
                    "bank_id="+bankId+" and district.state_id="+stateId+" and dist_name like '"+filter.replace("'","''")+"%'";

        }else{
            query="SELECT distinct(dist_name),district.dist_id FROM district natural join m_main where district.state_id=m_main.state_id and " +
                    "bank_id="+bankId+" and district.state_id="+stateId;
        }

        loadDistricts();
    }
}
