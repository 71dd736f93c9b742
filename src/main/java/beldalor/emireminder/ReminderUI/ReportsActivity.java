/*
 * Shows a month spinner above a list laid out vertically, and records the month the user picks.
 * Picking an entry maps its position to a month number and builds first- and last-day date strings
 * for it. The action bar's up arrow returns like the back button.
 */
package beldalor.emireminder.ReminderUI;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beldalor.emireminder.R;

import app.reminder.ReminderRepository;

public class ReportsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    RecyclerView recyclerView;
    Spinner monthSpinner;
    /**
     * Position 0 maps to month 1, so the spinner must list twelve entries in calendar order.
     */
    int[] monthNumbers = {1,2,3,4,5,6,7,8,9,10,11,12};
    int selectedMonth = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        setTitle("Reports");
        // The up arrow shown here is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        new ReminderRepository(this);
        monthSpinner = (Spinner)findViewById(R.id.sp_month_wise);
        recyclerView = (RecyclerView)findViewById(R.id.rv_month_wise_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        monthSpinner.setOnItemSelectedListener(this);
   }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        selectedMonth = monthNumbers[position];
        // The strings use day/month/year with an unpadded month and a fixed year; for example,
        // position 2 gives "01/3/…" and "31/3/…".
        String fromDate = "01/"+selectedMonth+"/2016";
        String toDate = "31/"+selectedMonth+"/2016";

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
