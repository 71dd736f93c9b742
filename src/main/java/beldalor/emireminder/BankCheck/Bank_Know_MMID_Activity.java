/*
 * Dials the "*99" USSD string of the bank picked by the saved "position" preference when the call
 * row is tapped. The index is read from the default shared preferences during onCreate. Each tap
 * builds a tel: URI from ussdCodes at that index and starts it with ACTION_CALL, but only if
 * CALL_PHONE is already granted.
 */
package beldalor.emireminder.BankCheck;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import beldalor.emireminder.R;

public class Bank_Know_MMID_Activity extends AppCompatActivity {

    private ImageView backIcon;
    SharedPreferences prefs;
    int selectedPosition;
    LinearLayout callLayout;
    /**
     * Same 48 entries as the other call screens in this package; a position of 1 selects "*54".
     */
    String ussdCodes[] = {"*87", "*54", "*59", "*85", "*45", "*48", "*47", "*61",
            "*86", "*46", "*51", "*57", "*65", "*78", "*72", "*90", "*89", "*43", "*49",
            "*58", "*52", "*69", "*81", "*76", "*68", "*82", "*80", "*83", "*53",
            "*88", "*71", "*42",
            "*79", "*84", "*70", "*60", "*41",
            "*73", "*62", "*67", "*55", "*77", "*74",
            "*56", "*50", "*63", "*64", "*66"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_know_mmid_activity);


        backIcon = (ImageView) findViewById(R.id.backicon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        callLayout = (LinearLayout) findViewById(R.id.ll_call);
        // Defaults to 0 when nothing is stored; it must stay within 0..47 for the array read in
        // the click handler.
        selectedPosition = prefs.getInt("position", 0);


        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For position 1 this parses "tel:*99*54%23", because Uri.encode turns the # into
                // %23.
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "*99" + ussdCodes[selectedPosition] + Uri.encode("#")));
                if (ContextCompat.checkSelfPermission(Bank_Know_MMID_Activity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(i);
                }
            }
        });

    }
}
