/*
 * Lists the USSD guide pages as tappable rows and opens the page for the row that was tapped. Two
 * parallel arrays pair each row id with its activity class. onCreate gives each row a click
 * listener from those arrays, and gives the back icon a listener that acts as a back press.
 */
package beldalor.emireminder.BankCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import beldalor.emireminder.R;

/**
 * Lists the USSD guide pages, one labelled row each, and opens the page of the row tapped.
 */
public class Bank_USSD_Guide_Activity extends AppCompatActivity {

    private ImageView backIcon;

    /** Row ids of the layout and the page each one opens, at the same index. */
    int[] rowIds = {R.id.ll_balance, R.id.ll_statement, R.id.ll_mmid, R.id.ll_know_mmid, R.id.ll_what_mmid,
            R.id.ll_otp, R.id.ll_mpin, R.id.ll_ifsc, R.id.ll_aadhaar, R.id.ll_aadhaar_no};
    /**
     * The loop indexes this array with the indexes of rowIds, so it needs at least as many
     * entries, in the same order. Swapping two entries would open the wrong page. For example, row
     * 0 opens the balance page.
     */
    Class<?>[] pages = {Bank_Balance_Activity.class, Bank_Statement_Activity.class, Bank_MMID_Activity.class,
            Bank_Know_MMID_Activity.class, Bank_What_MMID_Activity.class, Bank_OTP_Activity.class,
            Bank_MPIN_Activity.class, Bank_IFSC_Activity.class, Bank_Aadhaar_Activity.class,
            Bank_Aadhaar_NO_Activity.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_ussd_guide_activity);

        backIcon = findViewById(R.id.backicon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        for (int n = 0; n < rowIds.length; n++) {
            // The class is copied into a final local, so each listener keeps its own page and not
            // the loop index.
            final Class<?> page = pages[n];
            findViewById(rowIds[n]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Bank_USSD_Guide_Activity.this, page));
                }
            });
        }
    }
}
