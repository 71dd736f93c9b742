/*
 * Screen with one call button that dials a string built from a stored bank index. The index comes
 * from the "position" key in the default SharedPreferences and is 0 if never saved. It selects
 * from a table holding the same 48 codes, in the same order, as the detail screen's table. The
 * call starts only when CALL_PHONE is already granted.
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

public class Bank_What_MMID_Activity extends AppCompatActivity{

    LinearLayout callLayout;
    SharedPreferences preferences;
    int position;
    String[] ussdCodes = {"*87", "*54", "*59", "*85", "*45", "*48", "*47", "*61", "*86", "*46", "*51", "*57", "*65",
            "*78", "*72", "*90", "*89", "*43", "*49", "*58", "*52", "*69", "*81", "*76", "*68", "*82", "*80", "*83",
            "*53", "*88", "*71", "*42", "*79", "*84", "*70", "*60", "*41", "*73", "*62", "*67", "*55", "*77", "*74",
            "*56", "*50", "*63", "*64", "*66"};

    private ImageView backIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_what_mmid_activity);

        backIcon=findViewById(R.id.backicon);
        backIcon.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(Bank_What_MMID_Activity.this);
        callLayout = findViewById(R.id.ll_call);
        // Read once here, so a value saved while this screen stays open is not seen until the
        // screen is created again.
        position = preferences.getInt("position", 0);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appId = "*99";
                // For index 0 the code is "*87" and the number becomes tel:*99*87%23. An index
                // outside 0 to 47 would throw an exception on tap.
                String code = ussdCodes[position]+ Uri.encode("#");
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + appId + code));
                if (ContextCompat.checkSelfPermission(Bank_What_MMID_Activity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        }) ;

    }

}
