/*
 * Home screen of the bank code section. Three tiles open the bank list, the favourites list and
 * the guide, and the toolbar's up arrow closes the screen. Each launch adds
 * FLAG_ACTIVITY_CLEAR_TOP: if the target screen is already in the task, the screens above it are
 * cleared, so repeated taps do not stack copies.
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

public class Bank_Ussd_Main_Activity extends AppCompatActivity{

    LinearLayout bankLayout, favLayout, guideLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_ussd_main_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; its clicks arrive as android.R.id.home in onOptionsItemSelected
        // below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        bankLayout = findViewById(R.id.ll_bank);
        favLayout = findViewById(R.id.ll_fav);
        guideLayout = findViewById(R.id.ll_guide);
        bankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent bankIntent = new Intent(Bank_Ussd_Main_Activity.this, Bank_UssdBankListActivity.class);
                bankIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(bankIntent);
            }
        });
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent bankIntent = new Intent(Bank_Ussd_Main_Activity.this, Bank_UssdFavouriteActivity.class);
                bankIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(bankIntent);
            }
        });
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent bankIntent = new Intent(Bank_Ussd_Main_Activity.this, Bank_USSD_Guide_Activity.class);
                bankIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(bankIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up closes this screen and returns to whatever launched it; other items fall through to
        // the default handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
