/*
 * Lists the states in which the chosen bank has branches and opens the district screen for the
 * picked state. onCreate reads the bank name and id extras, builds stateQuery and calls
 * loadStates. loadStates fills parallel name and id lists from the IFSC database and binds them to
 * a sticky-header list grouped by first letter. A tap sends the state name and id, together with
 * the bank name and id, on to DistrictName.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import beldalor.emireminder.R;

public class StateName extends AppCompatActivity {
     StickyListHeadersListView stateListView;
    String bankName,stateQuery;
    ArrayList<Integer> stateIds;
    ArrayList<String> stateNames;
    int bankId,selectedPosition;
    private TextView titleView;
    private ImageView backIcon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        setContentView(R.layout.bank_state_name_activity);
         titleView=(TextView)findViewById(R.id.txt_name);
        Bundle bundle=getIntent().getExtras();
        bankName=bundle.getString("bankname");
        titleView.setText(bankName);
        bankId=bundle.getInt("bankId");
        // The subquery keeps only states that appear in m_main for this bank; ordering by
        // state_name keeps names with the same first letter next to each other, so
        // TextListAdapter's headers form one group per letter.
        stateQuery="select distinct(state_name),state_id from state where state_id IN(select state_id from m_main"+" where bank_id="+bankId+")"+" order by state_name";
        loadStates();
        backIcon = findViewById(R.id.backicon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    public void loadStates(){
        // A fresh helper is made on each load, and its constructor checks for the copied database
        // file before the query runs.
        IfscDbHelper helper=new IfscDbHelper(this);

        Cursor cursor=helper.query(stateQuery);
        stateNames=new ArrayList<>();
        stateIds=new ArrayList<>();
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            String name=cursor.getString(cursor.getColumnIndex("state_name"));
            int id=cursor.getInt(cursor.getColumnIndex("state_id"));

            // Keeps only ASCII letters, digits and spaces, so "Jammu & Kashmir" becomes "Jammu
            // Kashmir" with two spaces, because trim removes spaces only at the ends.
            name= name.replaceAll("[^A-Za-z0-9 ]","").trim();
            stateNames.add(name);
            stateIds.add(id);
            cursor.moveToNext();
        }
        cursor.close();
        stateListView=(StickyListHeadersListView)findViewById(R.id.stateName);

        stateListView.setAdapter(new TextListAdapter(getApplicationContext(),stateNames));
        stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               selectedPosition=i;
                // stateIds and stateNames were filled in the same loop, so position i picks the id
                // of the tapped name.
                int id=stateIds.get(i);

                Intent intent=new Intent(StateName.this,DistrictName.class);
                intent.putExtra("statename",stateNames.get(i));
                intent.putExtra("bankname",bankName);
                intent.putExtra("stateId",id);
                intent.putExtra("bankId",bankId);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes this screen and returns to whatever started it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
