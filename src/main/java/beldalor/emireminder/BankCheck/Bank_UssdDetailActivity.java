/*
 * Shows one bank's name and short code, dials three call strings built from that code, shares or
 * rates the app, and marks the bank as a favourite. The entry comes from the two parallel tables,
 * indexed by the "position" extra, unless "Favourite_Activity" is 1; in that case the "bankname"
 * and "eqno" extras replace it. The star reads and writes the ussdbankfav table through
 * UssdDbHelper, keyed by the displayed name. The mode field carries the star's state from one tap
 * to the next.
 */
package beldalor.emireminder.BankCheck;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import beldalor.emireminder.MyAds.AdHelper;
import beldalor.emireminder.R;

public class Bank_UssdDetailActivity extends AppCompatActivity{

    private ImageView backIcon;
    LinearLayout ussdLayout, balanceLayout, miniStatementLayout;
    ImageView rateButton, shareButton, favIcon;
    Context context;
    TextView bankNameView, ussdCodeView;
    UssdDbHelper database;
    int mode;
    int fromFavourite;
    ArrayList<String> favBankNames,favEqNos;
    int bankPosition;
    /**
     * Parallel to ussdCodes: both hold 48 entries, and one index picks a bank's name and its code.
     * An entry added to one table must go into the other at the same place.
     */
    static String[] bankNames={"Abhyudaya Co-op Bank","Allahabad Bank","Andhra Bank","Apna Sahakari Bank","Axis Bank","Bank of Baroda",
            "Bank of India","Bank of Maharashtra","Bhartiya Mahila Bank","Canara Bank","Central Bank of India","Corporation Bank",
            "DCB Bank","Dena Bank","Federal Bank","Gujarat State Co-op Bank","Hasti Co-op Bank","HDFC Bank","IDBI Bank","Indian Bank",
            "Indian Overseas Bank","IndusInd Bank","Janata Sahakari Bank","Karnataka Bank","Kotak Mahindra Bank","Mehsana Urban Co-op Bank",
            "Nainital Bank","NKGSB Co-op Bank","Oriental Bank of Commerce","Punjab & Maharashtra Co-op Bank","Punjab & Sind Bank","Punjab National Bank",
            "RBL Bank","Saraswat Bank","State Bank of Bikaner & Jaipur","State Bank of Hyderabad","State Bank of India",
            "State Bank of Mysore","State Bank of Patiala","State Bank of Travancore","Syndicate Bank","Tamilnad Mercantile Bank","The South Indian Bank",
            "UCO Bank","Union Bank of India","United Bank of India","Vijaya Bank","Yes Bank"};

    /**
     * Codes are in the same order as bankNames. The three dial buttons build their call strings
     * from whatever code ends up in ussdCodeView, not from this table directly.
     */
    String[] ussdCodes={"*87","*54","*59","*85","*45","*48","*47","*61","*86","*46","*51","*57","*65","*78","*72","*90","*89","*43","*49","*58",
            "*52","*69","*81","*76","*68","*82","*80","*83","*53","*88","*71","*42","*79","*84","*70","*60","*41","*73","*62","*67","*55",
            "*77","*74","*56","*50","*63","*64","*66"};

    /**
     * Returns true only when the system reports an active network that is connected or connecting.
     * No active network gives null and so false. Share and rate use this to choose between
     * launching and showing a toast.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the activity is passed to AdHelper. The back icon
        // calls this method too, so both ways of leaving go through it.
        super.onBackPressed();
        AdHelper.showBackPressAd(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_ussd_detail_activity);
        backIcon=findViewById(R.id.backicon);

        backIcon.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        context=this;
        ussdLayout = findViewById(R.id.ll_ussd);
        balanceLayout = findViewById(R.id.ll_balance);
        miniStatementLayout = findViewById(R.id.ll_mini_statement);
        rateButton = findViewById(R.id.ll_rate);
        LinearLayout favButton = findViewById(R.id.ll_fav);
        shareButton = findViewById(R.id.ll_share);
        ussdCodeView = findViewById(R.id.txt_no);
        favIcon = findViewById(R.id.img_fav);
        bankNameView = findViewById(R.id.txt_name);
        favBankNames = new ArrayList<>();
        favEqNos = new ArrayList<>();
        Bundle bundle=getIntent().getExtras();
        database = new UssdDbHelper(this);
        Intent i= getIntent();
        // Defaults to 0 when absent, as when the favourites list opens this screen, so the table
        // lookup below still gets a valid index there.
        bankPosition = i.getIntExtra("position", 0);
        // getInt gives 0 for a missing key, so a caller that sends no flag gets mode 0 and the
        // favourite lookup still runs.
        mode = bundle.getInt("flag");
        fromFavourite = bundle.getInt("Favourite_Activity");

        // The views are filled from the tables first. In the favourites case both are then
        // overwritten, so the table entry is only shown in the other cases.
        bankNameView.setText(bankNames[bankPosition]);
        ussdCodeView.setText(ussdCodes[bankPosition]);
        if (fromFavourite == 1){
            bankNameView.setText(i.getStringExtra("bankname"));
            ussdCodeView.setText(i.getStringExtra("eqno"));
        }
        // Mode 0 and mode 1 run the lookup, which sets mode to match the icon. For any other value,
        // the icon is left as the layout set it and tapping the star does nothing.
        if(mode==0 || mode==1) {
            // Looks up the name now shown, which is the passed name when coming from favourites.
            // sqlEscapeString quotes it, so names with apostrophes still form a valid literal and
            // match exactly. A row found means the bank is already saved.
            Cursor favRow = database.query("Select * from ussdbankfav where bankname="+DatabaseUtils.sqlEscapeString(bankNameView.getText().toString()));
            favRow.moveToFirst();
            if (favRow.getCount() > 0) {
                favBankNames.add(favRow.getString(favRow.getColumnIndex("bankname")));
                favEqNos.add(favRow.getString(favRow.getColumnIndex("eq_no")));
                favIcon.setImageResource(R.drawable.favorite_icon);
                mode = 1;
            } else {
                favIcon.setImageResource(R.drawable.unfavorite_icon);
                mode = 0;
            }
            favRow.close();
        }

        ussdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call string is "*99", then the code, then "#" percent-encoded, because a raw
                // "#" would start a URI fragment and drop out of the number. For "*87" this gives
                // tel:*99*87%23.
                String appId = "*99";
                String code = ussdCodeView.getText().toString() + Uri.encode("#");
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + appId + code));
                // If CALL_PHONE has not been granted, the tap does nothing; no permission request
                // is made here.
                if (ContextCompat.checkSelfPermission(Bank_UssdDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        }) ;

        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appId = "*99";
                // Uri.encode keeps "*" and encodes only "#", so for "*87" the number becomes
                // tel:*99*87*1%23.
                String code = ussdCodeView.getText().toString() + Uri.encode("*1#");
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + appId + code));
                if (ContextCompat.checkSelfPermission(Bank_UssdDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        }) ;

        miniStatementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appId = "*99";
                // Same pattern with the "*2#" suffix, giving tel:*99*87*2%23 for "*87".
                String code = ussdCodeView.getText().toString() + Uri.encode("*2#");
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + appId + code));
                if (ContextCompat.checkSelfPermission(Bank_UssdDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        }) ;

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The message ends with this app's package name, read from the context at tap
                    // time.
                    String text = "Hi! I'm using a great Bank Balance Checker " + " application. Check it out:" + context.getPackageName();
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(intent, "Share with Friends"));
                    return;
                }
                // Reached only when no network is available, because the send path returns before
                // this point.
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    // Opens the store page for this app's package in whatever app handles the http
                    // link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK opens the store page in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is switched before the database write, and mode is flipped after it, so
                // the next tap undoes this one. The lookup above sets mode to match the icon shown.
                if(mode==0){
                    favIcon.setImageResource(R.drawable.favorite_icon);
                    // Stores the name and code as shown, so the favourites list later passes them
                    // back through the bankname and eqno extras.
                    database.insertFav(bankNameView.getText().toString(),ussdCodeView.getText().toString());
                    mode=1;
                }else if(mode==1){
                    favIcon.setImageResource(R.drawable.unfavorite_icon);
                    // Deletes by the shown name alone, the same key the lookup in onCreate uses.
                    database.deleteFav(bankNameView.getText().toString());
                    mode=0;
                }
            }
        });
    }
}
