/*
 * Lists all stored reminders in a RecyclerView and reloads them from ReminderRepository on every
 * onResume. When there are none, an empty-state text takes the list's place. The options menu
 * opens a sort dialog whose radio buttons set the sortBy key, and Done replaces the list adapter
 * with the repository's sorted result. reminderDb is first created in loadReminders, so the sort
 * path relies on onResume having already run.
 */
package beldalor.emireminder.ReminderUI;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import beldalor.emireminder.R;

import adapter.ReminderListAdapter;
import book.BookRecord;
import app.reminder.ReminderRepository;

public class HomeAppActivity extends AppCompatActivity {

    RecyclerView reminderList;
    TextView emptyText;
    ReminderRepository reminderDb;
    /**
     * Shared by the sort dialog's listeners. It holds "amount", "category", "user_selected_Date"
     * or "title" and is passed unchanged to getRemindersSorted.
     */
    private String sortBy;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_app);

        PreferenceManager.getDefaultSharedPreferences(this);

        emptyText = (TextView) findViewById(R.id.tv_no_record);
        reminderList = (RecyclerView) findViewById(R.id.rv_reminder);
        // The RecyclerView needs a layout manager before any adapter's rows can be laid out.
        reminderList.setLayoutManager(new LinearLayoutManager(this));
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_ad_container);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.home, menu);

        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.mn_filer:
                showSortDialog();
                // Returning true marks the item as handled, so super is skipped for the sort
                // entry.
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void showSortDialog()
    {
        // Reset to amount on each open, so only a radio change in this dialog alters the key
        // before Done.
        sortBy = "amount";

        // A new dialog and listeners are built on every open. Done and Cancel both dismiss it.
        final Dialog sortDialog = new Dialog(this);
        sortDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        sortDialog.setContentView(R.layout.sort_view);

        Button doneButton = (Button) sortDialog.findViewById(R.id.btn_sort_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done only swaps the adapter. List and empty-text visibility stay as
                // loadReminders last set them, and the next onResume reloads the unsorted full
                // list.
                reminderList.setAdapter(new ReminderListAdapter(reminderDb.getRemindersSorted(sortBy)));
                sortDialog.dismiss();
            }
        });

        RadioButton amountButton = (RadioButton) sortDialog.findViewById(R.id.rb_sort_by_amount);
        amountButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Checked-change also fires for the radio that loses its check. The isChecked test
                // keeps only the new choice, and the other three listeners work the same way.
                if (isChecked)
                {
                    sortBy = "amount";
                }
            }
        });

        RadioButton categoryButton = (RadioButton) sortDialog.findViewById(R.id.rb_sort_by_category);
        categoryButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    sortBy = "category";
                }
            }
        });

        RadioButton dateButton = (RadioButton) sortDialog.findViewById(R.id.rb_sort_by_date);
        dateButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    sortBy = "user_selected_Date";
                }
            }
        });

        RadioButton titleButton = (RadioButton) sortDialog.findViewById(R.id.rb_sort_by_title);
        titleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    sortBy = "title";
                }
            }
        });

        Button cancelButton = (Button) sortDialog.findViewById(R.id.btn_sort_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortDialog.dismiss();
            }
        });

        // The width is set to match the parent so the dialog spans the screen.
        sortDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortDialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up changes saved by other activities before the user
        // returns here.
        loadReminders();
    }

    public void loadReminders() {
        // A new repository is created on each load and kept in reminderDb for the sort dialog.
        reminderDb = new ReminderRepository(this);
        ArrayList<BookRecord> allReminders = reminderDb.getAllReminders();

        // Null and empty results both show the empty text. Any previous adapter is left in place
        // but hidden.
        if (allReminders != null && allReminders.size() > 0) {
            ReminderListAdapter listAdapter = new ReminderListAdapter(allReminders);
            reminderList.setAdapter(listAdapter);

            reminderList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

        } else {
            reminderList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
