/*
 * Home screen of the bank tools: shows an ad banner and four icons, each starting another screen
 * when tapped. The balance icon opens Bank_Bank_Main_Activity, the USSD icon opens
 * Bank_Ussd_Main_Activity, and the IFSC and MICR icons both open BankName.
 */
package beldalor.emireminder.BankCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import beldalor.emireminder.MyAds.AdHelper;
import beldalor.emireminder.R;

public class Bank_FirstActivity extends AppCompatActivity {
    ImageView balanceInquiryIcon, ifscCodeIcon, micrCodeIcon, ussdCodeIcon;
    private LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_fisrt_activity);

        // Ad banner
        adContainer = (LinearLayout) findViewById(R.id.ll_ad_container);
        // The banner goes into the ll_ad_container view from this layout, so setContentView must
        // run before this lookup.
        AdHelper.loadAd(this, adContainer);


        balanceInquiryIcon = (ImageView) findViewById(R.id.home_bank_balance_inquiry);
        ifscCodeIcon = (ImageView) findViewById(R.id.home_bank_ifsc_code);
        ussdCodeIcon = (ImageView) findViewById(R.id.home_bank_ussd_code);
        micrCodeIcon = (ImageView) findViewById(R.id.home_bank_micr_code);


        balanceInquiryIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                Intent intent = new Intent(Bank_FirstActivity.this, Bank_Bank_Main_Activity.class);
                // CLEAR_TOP: if the target is already in the task, the screens above it are
                // removed instead of stacking another copy on top; all four icons use this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        ifscCodeIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                Intent intent = new Intent(Bank_FirstActivity.this, BankName.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        micrCodeIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                // Same target as the IFSC icon, so both taps land on the same screen.
                Intent intent = new Intent(Bank_FirstActivity.this, BankName.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        ussdCodeIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                Intent intent = new Intent(Bank_FirstActivity.this, Bank_Ussd_Main_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
