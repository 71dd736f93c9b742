/*
 * Shows the IFSC code, MICR code, address and contact for one branch, and lets the user share
 * these details or open the store page. onCreate creates the IFSC database helper, then
 * loadBranchDetails reads the extras and fills the code fields from a query, and showBranchDetails
 * binds the fields to views and composes shareText. That order matters, because the views and the
 * share text read fields that loadBranchDetails sets. The flag extra picks the source: 0 queries
 * m_main by bank, state and district ids plus branch name, and 1 queries the Favourite table by
 * branch name alone.
 */
package beldalor.emireminder.BankCheck;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import beldalor.emireminder.MyAds.AdHelper;
import beldalor.emireminder.R;

public class ResultScreen extends AppCompatActivity {
    /**
     * Filled by loadBranchDetails and read by showBranchDetails; shareText is built from them once
     * and used by the share button.
     */
    String bankName, stateName, districtName, ifscCode, micrCode, address, contact, branchName, shareText ;
           int flag,stateId,distId,bankId;
          ImageView shareButton,rateImage;

   TextView micrView,ifscView,addressView,contactView,districtView,stateView,bankNameView;
    private ImageView backIcon;
    Context context;
    IfscDbHelper dbHelper;

    private static String INSTALL_PREF = "install_pref1";



    public void loadBranchDetails() {
        Bundle bundle = getIntent().getExtras();

        bankName = bundle.getString("bankname");
        stateName = bundle.getString("statename");
        districtName = bundle.getString("district");
        branchName = bundle.getString("branch");

        // getInt returns 0 when the extra is missing, so a caller that sends no flag takes the
        // m_main path.
        flag = bundle.getInt("flag");

        if (flag == 0) {
            stateId = bundle.getInt("stateId");
            bankId = bundle.getInt("bankId");
            distId = bundle.getInt("distId");


            // Single quotes are doubled so the branch name stays inside the SQL string literal
            String query = "select * from m_main where bank_id=" + bankId + " and state_id=" + stateId + " and dist_id=" +
                    distId + " and branch_name='" + String.valueOf(branchName).replace("'", "''") + "'";


            Cursor cursor = dbHelper.query(query);
            cursor.moveToFirst();
            // The count check guards the column reads: with no matching row, every code field is
            // set to an empty string, so the views and the share text show blanks.
            if (cursor.getCount() > 0) {
                ifscCode = cursor.getString(cursor.getColumnIndex("ifsc_code"));
                micrCode = cursor.getString(cursor.getColumnIndex("micr_code"));
                address = cursor.getString(cursor.getColumnIndex("address"));
                contact = cursor.getString(cursor.getColumnIndex("contact"));


                cursor.getString(cursor.getColumnIndex("branch_name"));
            } else {
                ifscCode = "";
                micrCode = "";
                address = "";
                contact = "";
            }
            cursor.close();
        }
        // Favourite rows are matched on branchName alone, and only the first returned row is read.
        if (flag == 1) {
            // This table uses camelCase column names (ifscCode, micrCode), unlike m_main's
            // ifsc_code and micr_code below.
            String query = "Select * from Favourite" + " where " + "branchName" + "=" + "'" + String.valueOf(branchName).replace("'", "''") + "'";

            Cursor cursor = dbHelper.query(query);

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                ifscCode = cursor.getString(cursor.getColumnIndex("ifscCode"));
                micrCode = cursor.getString(cursor.getColumnIndex("micrCode"));
                address = cursor.getString(cursor.getColumnIndex("address"));
                contact = cursor.getString(cursor.getColumnIndex("contact"));
                cursor.getString(cursor.getColumnIndex("branchName"));
            } else {
                ifscCode = "";
                micrCode = "";
                address = "";
                contact = "";

            }

            cursor.close();
        }

    }
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo=connectivityManager.getActiveNetworkInfo();

        // A network that is still connecting counts as available; with no active network the null
        // check returns false.
        return  activeNetworkInfo!=null && activeNetworkInfo.isConnectedOrConnecting();
    }
    public void showBranchDetails(){
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        ifscView = (TextView) findViewById(R.id.ifsc_Code);
        micrView = (TextView) findViewById(R.id.micr_code);
        addressView=(TextView)findViewById(R.id.address);
        contactView=(TextView)findViewById(R.id.contact);
        districtView=(TextView)findViewById(R.id.district);
        stateView=(TextView)findViewById(R.id.state);
        bankNameView=(TextView)findViewById(R.id.txt_bname);

        shareButton=(ImageView)findViewById(R.id.btnShare);
        ifscView.setText(ifscCode);
        micrView.setText(micrCode);
        addressView.setText(address);
        contactView.setText(contact);
        districtView.setText(districtName);
        stateView.setText(stateName);
        bankNameView.setText(bankName);

        // One field per line, in the order bank, IFSC, MICR, address, contact, district, state; a
        // field that is still null prints as the text "null".
        shareText="Bank Name: "+bankName+"\nIFSC Code: "+ifscCode+"\nMICR Code: "+micrCode+"\nAddress: "+address+"\n" +
            "Contact Number: "+contact+"\nDistrict: "+districtName+"\nState: "+stateName;

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back navigation has begun, once per back press; the back icon also routes
        // here, but the toolbar home item calls finish and skips it.
        AdHelper.showAd(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        setContentView(R.layout.bank_result_screen);
        context = this;
        SharedPreferences installPreferences = getSharedPreferences(
                getPackageName(), MODE_PRIVATE);
        boolean isLocalSaved = installPreferences.getBoolean(
                INSTALL_PREF, false);
       // The helper must exist before loadBranchDetails, which queries through it.
       dbHelper=new IfscDbHelper(this);
        loadBranchDetails();
        showBranchDetails();
        rateImage = (ImageView) findViewById(R.id.imgView_rate);
            // Sends shareText as plain text through the system chooser; when isNetworkAvailable is
            // false only a toast is shown.
            shareButton.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View view) {
                   if (isNetworkAvailable()) {
                       final Intent shareIntent = new Intent(Intent.ACTION_SEND);

                       shareIntent.setType("text/plain");


                       shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

                       shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                       startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                   } else {
                       Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();

                   }
               }
           });

        rateImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isNetworkAvailable()) {
                                // Opens the store listing for this app's own package id; NEW_TASK
                                // lets the view intent start in a separate task.
                                Intent rateIntent= new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+context.getPackageName()));
                                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(rateIntent);
                            }else{
                                Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();


                            }
                        }
                    });

        backIcon = findViewById(R.id.backicon);
        // Routed through onBackPressed so the back icon behaves like the system back key, ad
        // included.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item calls finish directly, so it bypasses onBackPressed and the ad it shows.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
