/*
 * Shows a fixed list of bank names in a sticky-header list and opens the detail screen for the
 * tapped row. The status bar is tinted before the layout is set. The adapter is then built from
 * the bankNames array, and a tap passes the row's position on as an extra together with flag 0. A
 * heart icon leads to the saved favourites and a back icon leaves the screen.
 */
package beldalor.emireminder.BankCheck;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import beldalor.emireminder.R;

public class Bank_MainActivity extends AppCompatActivity {



    private ImageView backIcon;
    StickyListHeadersListView bankListView;
    private ImageView favouriteIcon;

    /**
     * 43 names; the click handler sends only the row position to the detail screen, never the name
     * itself.
     */
    String bankNames[] = {"ABN AMRO", "Allahabad Bank", "American Express",
            "Andhra Bank", "ANZ Bank", "Axis Bank", "Bank Of Baroda",
            "Bank Of India", "Bank Of Maharashtra", "Barclays Bank",
            "Bharatiya Mahila Bank", "Canara Bank", "Cashnet India",
            "Central Bank Of India", "Centurion Bank Of Punjab", "Citi Bank",
            "Corporation Bank", "Dena Bank", "Deutsche Bank",
            "Dhanalakshmi Bank", "Federal Bank", "HDFC Bank", "HSBC Bank",
            "IDBI Bank", "Indian bank", "ING Vysya Bank",
            "Indian Overseas Bank", "Karnataka Bank", "Kotak Mahindra Bank",
            "Punjab and Sind Bank", "Punjab National Bank", "Saraswat Bank",
            "State Bank Of Bikaner and Jaipur", "Standard Chartered Bank",
            "State Bank Of India", "State Bank Of Travancore",
            "South Indian Bank", "Syndicate Bank", "Union Bank Of India",
            "United Bank Of India", "UCO Bank", "Vijaya Bank", "Yes Bank"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists from API 21 (Lollipop) on, so this block is skipped on older
        // releases. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS
        // cleared for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.bluecolor));
        }

        setContentView(R.layout.bank_activity_main);

        bankListView = (StickyListHeadersListView) findViewById(R.id.bankNames);
        StringListAdapter adapter = new StringListAdapter(
                Bank_MainActivity.this, bankNames);
        bankListView.setAdapter(adapter);

        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent i = new Intent(Bank_MainActivity.this, Bank_Detail_Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // flag 0 with a position separates this caller from Bank_Favourite_Activity, which
                // sends flag 1 with the bank's strings instead.
                i.putExtra("flag", 0);
                // The tapped row's position; tapping the first row sends 0.
                i.putExtra("position", position);
                startActivity(i);

            }
        });


        backIcon = (ImageView) findViewById(R.id.backicon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The heart icon in this layout opens the list of banks saved to bankfav.
        favouriteIcon = (ImageView) findViewById(R.id.whiteheart);
        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Bank_MainActivity.this, Bank_Favourite_Activity.class);
                // CLEAR_TOP: if a favourites screen is already in the task, the screens above it
                // are dropped rather than stacking a second one.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });

    }

}
