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

    /**
     * Same 48 names in the same order as bankNames in Bank_UssdDetailActivity, which is indexed
     * by the position sent from here.
     */
    String[] bankNames={"Abhyudaya Co-op Bank","Allahabad Bank","Andhra Bank","Apna Sahakari Bank","Axis Bank","Bank of Baroda",
            "Bank of India","Bank of Maharashtra","Bhartiya Mahila Bank","Canara Bank","Central Bank of India","Corporation Bank",
            "DCB Bank","Dena Bank","Federal Bank","Gujarat State Co-op Bank","Hasti Co-op Bank","HDFC Bank","IDBI Bank","Indian Bank",
            "Indian Overseas Bank","IndusInd Bank","Janata Sahakari Bank","Karnataka Bank","Kotak Mahindra Bank","Mehsana Urban Co-op Bank",
            "Nainital Bank","NKGSB Co-op Bank","Oriental Bank of Commerce","Punjab & Maharashtra Co-op Bank","Punjab & Sind Bank","Punjab National Bank",
            "RBL Bank","Saraswat Bank","State Bank of Bikaner & Jaipur","State Bank of Hyderabad","State Bank of India",
            "State Bank of Mysore","State Bank of Patiala","State Bank of Travancore","Syndicate Bank","Tamilnad Mercantile Bank","The South Indian Bank",
            "UCO Bank","Union Bank of India","United Bank of India","Vijaya Bank","Yes Bank"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_ussd_bank_list_activity);

        bankListView = findViewById(R.id.bankNames);
        bankListView.setAdapter(new StringListAdapter(this, bankNames));
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The guide pages read this position from the default preferences.
                PreferenceManager.getDefaultSharedPreferences(Bank_UssdBankListActivity.this)
                        .edit().putInt("position", position).apply();
                Intent i = new Intent(Bank_UssdBankListActivity.this, Bank_UssdDetailActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
