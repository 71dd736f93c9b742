/*
 * Entry screen with two rows: one opens Bank_MainActivity and the other Bank_Favourite_Activity,
 * while the toolbar's up arrow closes this screen.
 */
package beldalor.emireminder.BankCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import beldalor.emireminder.R;

public class Bank_Bank_Main_Activity extends AppCompatActivity {
    LinearLayout favLayout, bankLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_bank_main_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose click arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        bankLayout = (LinearLayout) findViewById(R.id.ll_bank);
        favLayout = (LinearLayout) findViewById(R.id.ll_fav);

        bankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bank_Bank_Main_Activity.this, Bank_MainActivity.class);
                // If Bank_MainActivity already sits in the task, the activities above it are
                // closed instead of another copy piling up on them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bank_Bank_Main_Activity.this, Bank_Favourite_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up simply finishes, returning to whatever screen launched this one rather than to a
        // declared parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
