/*
 * Shows the bank names from Bank_UssdDetailActivity in a sticky-header list. A tap on a bank
 * passes its position to the guide pages in two ways: as a stored preference and as an intent
 * extra for the detail screen. The back icon acts as a back press.
 */
package beldalor.emireminder.BankCheck;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import beldalor.emireminder.R;

/**
 * The banks of Bank_UssdDetailActivity, in its order. Tapping one stores its position for the
 * guide pages and opens the detail screen for it.
 */
public class Bank_UssdBankListActivity extends AppCompatActivity {

    private ImageView backIcon;
    StickyListHeadersListView bankListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_ussd_bank_list_activity);

        bankListView = findViewById(R.id.bankNames);
        // The names come from the detail activity's own array, so a list position is also a valid
        // index into that array.
        bankListView.setAdapter(new StringListAdapter(this, Bank_UssdDetailActivity.bankNames));
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The guide pages read this position from the default preferences.
                PreferenceManager.getDefaultSharedPreferences(Bank_UssdBankListActivity.this)
                        .edit().putInt("position", position).apply();
                Intent i = new Intent(Bank_UssdBankListActivity.this, Bank_UssdDetailActivity.class);
                // If a detail screen is already in the task, the activities above it are cleared
                // instead of stacking another copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The flag 0 and the position go as extras as well, so the detail screen gets them
                // from the intent itself.
                i.putExtra("flag", 0);
                i.putExtra("position", position);
                startActivity(i);
            }
        });

        backIcon = findViewById(R.id.backicon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
