/*
 * Dials a USSD code when the call row is tapped, built as "*99" plus the dialCodes entry at the
 * "position" saved in the default shared preferences plus an encoded "#". The back icon just goes
 * back, and position stays fixed for the life of the screen since it is read only in onCreate.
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

public class Bank_Aadhaar_NO_Activity extends AppCompatActivity {

    LinearLayout callLayout;
    private ImageView backIcon;
    /**
     * Valid indices run from 0 to 47; any other stored position makes the tap fail with an
     * ArrayIndexOutOfBoundsException.
     */
    String dialCodes[] = {"*87","*54","*59","*85","*45","*48","*47","*61","*86","*46","*51","*57","*65","*78","*72",
    		"*90","*89","*43","*49","*58","*52","*69","*81","*76","*68","*82","*80","*83","*53","*88","*71","*42","*79",
    		"*84","*70","*60","*41","*73","*62","*67","*55","*77","*74","*56","*50","*63","*64","*66"};
    SharedPreferences prefs;
    int position;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_aadhar_no_activity);
        backIcon = (ImageView) findViewById(R.id.backicon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        callLayout = (LinearLayout) findViewById(R.id.ll_call);     
        // A missing key gives 0, which selects "*87".
        position = prefs.getInt("position", 0); // 0 is the default value.
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is only placed if CALL_PHONE was granted earlier; otherwise the tap is
                // silently ignored.
                if (ContextCompat.checkSelfPermission(Bank_Aadhaar_NO_Activity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // Position 1 gives "tel:*99*54%23".
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "*99" + dialCodes[position] + Uri.encode("#"))));
                }
            }
        });

    }
}
