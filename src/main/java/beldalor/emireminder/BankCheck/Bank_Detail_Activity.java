/*
 * Shows one bank's name, balance enquiry number and customer care number, and lets the user call
 * either number, share them as text, open the app's store page, or mark the bank as a favourite in
 * the bankfav table. onCreate fills the text from three index-aligned arrays at the "position"
 * extra; when the "Favourite_Activity" extra is 1, the "bankname", "eqno" and "customer" extras
 * overwrite them. flag carries the favourite state from the intent, through the bankfav lookup, to
 * the heart icon's toggle. Both the system back and the back icon go through onBackPressed, which
 * shows an ad after leaving.
 */
package beldalor.emireminder.BankCheck;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import beldalor.emireminder.MyAds.AdHelper;
import beldalor.emireminder.R;

public class Bank_Detail_Activity extends AppCompatActivity {
    /**
     * Receive the bankfav columns of the row found for the shown name; onCreate adds at most one
     * entry to each.
     */
    ArrayList<String> favBankNames, favEqNos, favCustomerCare;
    /**
     * 1 means the shown name has a bankfav row and the heart is filled, 0 means it has none; with
     * any other value the heart click changes nothing.
     */
    int flag;
    TextView bankNameText,eqNoText,customerText;
    ImageView customerIcon,balanceIcon,favIcon,rateIcon,shareIcon;
    /**
     * customerCareNumbers, eqNumbers and bankNames are all read at the same position and hold the
     * bank list's 43 entries in its order. Kotak Mahindra Bank (28) has no customer care number.
     */
    String customerCareNumbers[] = {"0031102411720","1800220363","1800222639","18004252905","0061396839999","18002095577","18001024455",
            "18001024456","18002334526","00442476842100","09212438888","18004250018","1800225087","18002001911",
            "18004253555","1800226747","18004253555","18002336427","918067747722","8431900900","18002703333",
            "18001034722","18002001947","09289592895","18004209900","04442220004","18004251444","18001026022",
            "","1800221908","18001802222","1800229999","18003455000","18003455000","18004253800","18004255566",
            "18008431800","18004256655","09223008586","18003450345","18001030123","18002665555","18002000"};

    /**
     * Balance enquiry numbers, read at the same index as bankNames and dialed exactly as written.
     */
    String eqNumbers[] = {"1800112224","09224150150","18004194092","09223011300","18002000269","18004195959","09223011311",
        	"09015135135","1800222340","18002336565","01147472100","09015483483","1800225087","09222250000","1800443555",
        	"18004252484","09268892688","1800225740","18001236601","08067747700","18004201199","18004254332",
        	"18002090100","18008431122","180042500000","18004259900","18004254445","18004251445","18002740110","1800221908",
        	"18001802222","9223040000","09223766666","18003451212","18004253800","09223766666","09223008488","09664552255",
        	"1800222244","09015431345","09278792787","18004255885","09223920000"};
    	
        	String bankNames[] = {"ABN AMRO","Allahabad Bank","American Express","Andhra Bank","ANZ Bank","Axis Bank","Bank Of Baroda","Bank Of India",
        	"Bank Of Maharashtra","Barclays Bank","Bharatiya Mahila Bank","Canara Bank","Cashnet India","Central Bank Of India",
        	"Centurion Bank Of Punjab","Citi Bank","Corporation Bank","Dena Bank","Deutsche Bank","Dhanalakshmi Bank","Federal Bank","HDFC Bank",
        	"HSBC Bank","IDBI Bank","Indian bank","ING Vysya Bank","Indian Overseas Bank","Karnataka Bank",
        	"Kotak Mahindra Bank","Punjab and Sind Bank","Punjab National Bank","Saraswat Bank","State Bank Of Bikaner and Jaipur",
        	"Standard Chartered Bank","State Bank Of India","State Bank Of Travancore","South Indian Bank","Syndicate Bank",
        	"Union Bank Of India","United Bank Of India","UCO Bank","Vijaya Bank","Yes Bank"};
    Context context;
    IfscDbHelper dbHelper;
    /**
     * 1 when opened from the favourites list; the intent's strings then replace the array values.
     */
    int fromFavourite;
    private ImageView backIcon;
    private static String installPrefKey = "install_pref1";
    /**
     * False when there is no active network, since getActiveNetworkInfo then returns null; also
     * false when a network exists but is neither connected nor connecting. Share and rate both
     * depend on it.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
	   @Override
	   public void onBackPressed() {
    super.onBackPressed();
    AdHelper.showAd(this);
	   }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21 on; the status bar must draw its own background and
        // not be translucent for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.setStatusBarColor(getResources().getColor(R.color.bluecolor));
}
        setContentView(R.layout.bank_detail_activity);
        context = this;
        dbHelper = new IfscDbHelper(this);
        SharedPreferences appSharedPrefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        appSharedPrefs.getBoolean(installPrefKey, false);
        favBankNames = new ArrayList<String>();
        favEqNos = new ArrayList<String>();
        favCustomerCare = new ArrayList<String>();
        // getExtras is null when the intent carries no extras, and bundle.getInt would then throw,
        // so this screen must be started with at least one extra.
        Bundle bundle = getIntent().getExtras();
        Intent intent  = getIntent();
        // Defaults to 0 and must be 0–42, since the arrays are indexed before the favourite
        // override below, even when the values shown come from extras.
        int position = intent.getIntExtra("position", 0);
        // Bundle.getInt gives 0 for a missing key, which still runs the bankfav lookup.
        flag = bundle.getInt("flag");
        fromFavourite = bundle.getInt("Favourite_Activity");
        eqNoText = (TextView) findViewById(R.id.txt_no);
        customerText = (TextView) findViewById(R.id.txtCustomer);
        bankNameText = (TextView) findViewById(R.id.txtName);
        customerIcon = (ImageView) findViewById(R.id.lin_customer);
        balanceIcon = (ImageView) findViewById(R.id.lin_balance);
        favIcon = (ImageView) findViewById(R.id.imgfav);
        rateIcon = (ImageView) findViewById(R.id.imgrate);
        shareIcon = (ImageView) findViewById(R.id.imgshare);
        bankNameText.setText(bankNames[position]);
        eqNoText.setText(eqNumbers[position]);
        customerText.setText(customerCareNumbers[position]);
        if(fromFavourite==1) {
            // A missing extra passes null, which TextView shows as empty text; an empty number
            // then makes its call icon show the toast instead of dialing.
            bankNameText.setText(intent.getStringExtra("bankname"));
            eqNoText.setText(intent.getStringExtra("eqno"));
            customerText.setText(intent.getStringExtra("customer"));
        }
        // Only the first matching row is read, and flag is set to match the icon. A flag other
        // than 0 or 1 skips the lookup and leaves the layout's icon as it is.
        if(flag==0 || flag==1) {
            // quotes in the name are doubled so the SQL literal stays intact
            Cursor cursor = dbHelper.query("Select * from bankfav" + " where bankname='" + bankNameText.getText().toString().replace("'", "''")+"'");
            cursor.moveToFirst();
            // moveToFirst on an empty result returns false, so the count guard keeps the reads
            // from running without a row.
            if (cursor.getCount() > 0){
                favBankNames.add(cursor.getString(cursor.getColumnIndex("bankname")));
                favEqNos.add(cursor.getString(cursor.getColumnIndex("eq_no")));
                favCustomerCare.add(cursor.getString(cursor.getColumnIndex("customer_care")));
                favIcon.setImageResource(R.drawable.favorite_icon);
                // The table, not the incoming extra, decides the final flag: an extra of 0 for a
                // stored bank becomes 1.
                flag = 1;
            }
            else {
                favIcon.setImageResource(R.drawable.unfavorite_icon);
                flag = 0;
            }
            cursor.close();
        }
        balanceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty number shows a toast instead of dialing; without CALL_PHONE the tap
                    // does nothing, and any exception from the call is swallowed.
                    if (eqNoText.getText().length() == 0) {
                            Toast toast = Toast.makeText(getApplicationContext(), "Please enter number!", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else if (ContextCompat.checkSelfPermission(Bank_Detail_Activity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                // The shown text goes straight into the tel: URI, e.g.
                                // "1800112224" gives "tel:1800112224".
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + eqNoText.getText())));
                        }         
                } catch (Exception e) {

                }
              


            }
        });
        customerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Index 28 holds an empty customer care number, so a position-28 screen not
                    // opened from favourites always reaches this toast.
                    if (customerText.getText().length() == 0) {
                            Toast toast = Toast.makeText(getApplicationContext(), "Please enter number!", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else if (ContextCompat.checkSelfPermission(Bank_Detail_Activity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customerText.getText())));
                        }         
                } catch (Exception e) {

                }
              
            }
        });
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked even for sharing; without a network only a toast
                // appears.
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Fields are joined without separators: name N, enquiry E and care C give
                    // "Bank :-NBalance_Inquiry :-ECustomer Care :-C".
                    intent.putExtra(Intent.EXTRA_TEXT, "Bank :-"+bankNameText.getText()+"Balance_Inquiry :-"+eqNoText.getText()+"Customer Care :-"+customerText.getText());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The chooser asks for a target app on every share instead of reusing a
                    // default.
                    startActivity(Intent.createChooser(intent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        rateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // The store page address ends with this app's package name; NEW_TASK lets the
                    // store or browser open in its own task.
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });
        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips flag, the icon and the table together: 0 inserts a bankfav row
                // with the three shown texts, 1 deletes by the shown name, so the next tap
                // reverses this one.
                if (flag == 0) {
                    favIcon.setImageResource(R.drawable.favorite_icon);
                    // Stores the text on screen, which may come from the favourite extras rather
                    // than the arrays.
                    dbHelper.insertFav(bankNameText.getText().toString(), eqNoText.getText().toString()
                            , customerText.getText().toString());
                    flag = 1;
                } else if (flag == 1) {
                    favIcon.setImageResource(R.drawable.unfavorite_icon);
                    dbHelper.deleteFav(bankNameText.getText().toString());
                    flag = 0;
                }

            }
        });
		   backIcon = (ImageView) findViewById(R.id.backicon);
           backIcon.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     onBackPressed();
                 }
            });
    }  
}
