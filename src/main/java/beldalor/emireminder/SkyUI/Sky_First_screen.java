/*
 * Drives the app's home screen. It shows a banner ad, fetches a promoted app list from the server
 * and shows it as a horizontal strip, and wires buttons to the EMI and bank screens, rating,
 * sharing, privacy and the developer page. loadSplashApps fills the static lists in AppUtils
 * asynchronously, and setupAppList reads them both from the network callback and from onResume, so
 * the strip appears once the response arrives. Both feature screens start with request code 101,
 * and returning from either shows the rate dialog until showRateDialog has set
 * AppUtils.dataLoaded.
 */
package beldalor.emireminder.SkyUI;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.ApiClient;
import api.ApiService;
import api.AppInfo;
import api.AppListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import beldalor.emireminder.AdListAdapter;
import beldalor.emireminder.AppStoreActivity;
import beldalor.emireminder.AppUtils;
import beldalor.emireminder.BankCheck.Bank_FirstActivity;
import beldalor.emireminder.IndexedLabel;
import beldalor.emireminder.Myapplication;
import beldalor.emireminder.MyAds.AdHelper;
import beldalor.emireminder.PrivacyScreen;
import beldalor.emireminder.R;

public class Sky_First_screen extends AppCompatActivity{

    RecyclerView splashList;
    RelativeLayout moreAppsHead;
    /**
     * Replaced with a new adapter on every setupAppList call that has apps to show.
     */
    private AdListAdapter adapter;
    ImageView emiReminderButton;

    ImageView bankBalanceButton;
    ImageView sponsoredAd;
    private LinearLayout adContainer;
    private ImageView rateButton;
    private ImageView shareButton;
    private ImageView privacyButton;
    private ImageView moreButton;
    /**
     * Set in onCreate before loadSplashApps runs, because the request and the adapter both read
     * its server path.
     */
    Myapplication app;

    private void showRateDialog() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailograte);
        // Non-cancelable, so a back press does not close it and only the two text buttons dismiss
        // it.
        dialog.setCancelable(false);
        // Setting the flag here stops onActivityResult from showing this dialog again on later
        // returns from request 101.
        AppUtils.dataLoaded=true;

        TextView rate5Star = (TextView) dialog.findViewById(R.id.txtRate5Star);
        TextView dislike     = (TextView) dialog.findViewById(R.id.txtDislike);

        rate5Star.setOnClickListener(new View.OnClickListener()  {

            @Override
            public void onClick(View v) {
                // The preference is written before the store launch is tried, so it is recorded
                // even when no app handles the market URI.
                AppUtils.savePreference(Sky_First_screen.this, "isRated", true);

                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);

                }
                catch(Exception e) {
                    // Any exception from the launch lands here, and finally then closes the dialog
                    // on both paths.
                    Toast.makeText(Sky_First_screen.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }  finally {
                    dialog.dismiss();
                }

            }
        });

        dislike.setOnClickListener(new View.OnClickListener()  {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the strip for a non-empty list and hides the header otherwise, while the sponsored
     * icon follows AppUtils.newApps rather than the argument. It runs with an empty list from
     * onResume before the response arrives, and again from the callback once the lists are filled.
     */
    private void setupAppList(ArrayList<AppInfo> applications){
        if(applications!=null && applications.size() > 0){
            splashList.setVisibility(View.VISIBLE);
            moreAppsHead.setVisibility(View.VISIBLE);
            // Shuffles the list passed in, which is AppUtils.featuredApps itself, so the shared
            // list's order changes on every call, such as every resume.
            Collections.shuffle(applications);
            // One span in horizontal orientation gives a single scrolling row.
            splashList.setLayoutManager(new GridLayoutManager(Sky_First_screen.this,1,LinearLayoutManager.HORIZONTAL,false));
            // Image URLs are based on the server path joined directly with the app data image
            // path.
            adapter = new AdListAdapter(this, applications,app.getServerPath() + app.getAppDataImagePath());
            splashList.setAdapter(adapter);
        } else{
            moreAppsHead.setVisibility(View.GONE);
        }

        boolean isNewApp = (AppUtils.newApps != null && AppUtils.newApps.size() > 0);

        if (isNewApp){
            sponsoredAd.setVisibility(View.VISIBLE);
        } else {
            sponsoredAd.setVisibility(View.GONE);
        }
    }
    private void shareApp(){

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);


        // The icon is written to the external cache under the app name, so each share overwrites
        // the same file.
        File file = new File(this.getExternalCacheDir() + "/" + getResources().getString(R.string.app_name) + ".png");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        } catch (Exception e) {
            // A failed write ends the share, so no intent is sent.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The text is the app name followed by the store URL prefix with this package name
        // appended.
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+ " Download from there : " + AppUtils.PLAY_STORE_URL+ getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(intent, "Share App"));
    }

    /**
     * Resets the static lists, then requests the "splashapp" list. Nothing is shown until the
     * response arrives, and a failed call leaves all three lists empty.
     */
    private void loadSplashApps(){
        // The five hard-coded entries replace whatever indexedItems held, so repeated calls don't
        // pile up duplicates.
        AppUtils.indexedItems.clear();
        AppUtils.indexedItems.add(new IndexedLabel(R.drawable.ad4dlive,"beldalor.autowallpaperchanger"));
        AppUtils.indexedItems.add(new IndexedLabel(R.drawable.ademi,"beldalor.emireminder"));
        AppUtils.indexedItems.add(new IndexedLabel(R.drawable.admystory,"beldalor.photovideomoviemaker"));

        AppUtils.indexedItems.add(new IndexedLabel(R.drawable.ad1,"beldalor.beautycamera"));
        AppUtils.indexedItems.add(new IndexedLabel(R.drawable.advideo2mp3,"beldalor.videotomp3maker"));

        try {


            // Clearing before the request means a recreated activity starts from empty lists
            // rather than appending to the last response.
            AppUtils.featuredApps.clear();
            AppUtils.newApps.clear();
            AppUtils.moreApps.clear();

            final Call<AppListResponse> apps = ApiClient.create(ApiService.class, app.getServerPath()).getApps("splashapp");
            apps.enqueue(new Callback<AppListResponse>() {
                @Override
                public void onResponse(final Call<AppListResponse> call, final Response<AppListResponse> response) {
                    // Retrofit on Android runs this callback on the main thread, which is why it
                    // can update views through setupAppList.
                    if(response.isSuccessful()) {
                        List<AppInfo> splashApps = response.body().apps;
                        if(splashApps != null && splashApps.size() > 0){
                            // Example: eight apps with this package at index 2 give four featured
                            // (and new) entries and three more-apps entries.
                            if(splashApps.size() > 5) {
                                // the first five apps are featured, the rest go to the "more apps" list
                                for (int i = 0; i < 5; i++) {
                                    // This local shadows the app field inside the loop. Each kept
                                    // entry is a fresh AppInfo with only name, image and package
                                    // copied.
                                    AppInfo app = new AppInfo();
                                    // Entries for this app itself are skipped, so the loop can
                                    // yield fewer than five featured apps.
                                    if (!splashApps.get(i).getPackageName().equals(getPackageName())) {
                                        app.setName(splashApps.get(i).getName());
                                        app.setImage(splashApps.get(i).getImage());
                                        app.setPackageName(splashApps.get(i).getPackageName());
                                        AppUtils.featuredApps.add(app);
                                        // The same object goes into both featuredApps and newApps,
                                        // so a change to one entry shows in both lists.
                                        AppUtils.newApps.add(app);
                                    }
                                }

                                for (int i = 5; i < splashApps.size(); i++) {
                                    AppInfo app = new AppInfo();
                                    if (!splashApps.get(i).getPackageName().equals(getPackageName())){
                                        app.setName(splashApps.get(i).getName());
                                        app.setImage(splashApps.get(i).getImage());
                                        app.setPackageName(splashApps.get(i).getPackageName());
                                        AppUtils.moreApps.add(app);
                                    }
                                }
                            } else {
                                // When there are five or fewer apps, all of them go to the
                                // featured and new lists, leaving moreApps empty.
                                for (AppInfo app : splashApps) {
                                    AppInfo item = new AppInfo();
                                    if (!app.getPackageName().equals(getPackageName())){
                                        item.setName(app.getName());
                                        item.setImage(app.getImage());
                                        item.setPackageName(app.getPackageName());
                                        AppUtils.featuredApps.add(item);
                                        AppUtils.newApps.add(item);
                                    }
                                }

                            }
                            // Only featuredApps reaches the strip, and moreApps is not read in
                            // this class.
                            setupAppList(AppUtils.featuredApps);
                        }
                    }
                }

                // Failures are ignored, so the lists stay empty and the header stays hidden.
                @Override
                public void onFailure(final Call<AppListResponse> call, final Throwable t) {

                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a missing activity for the URI is caught, and it shows the same store message whatever
     * the URL is.
     */
    public void openUrl(String url){
        Uri uri = Uri.parse(url);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only request code 101 is handled and the result code is ignored, so the rate check runs
        // whenever either feature screen returns.
        switch (requestCode){
            case 101:
                if(!AppUtils.dataLoaded){
                    showRateDialog();
                }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sky_first_screen);
        adContainer = (LinearLayout) findViewById(R.id.ll_ad_container);
        AdHelper.showBanner(Sky_First_screen.this,adContainer);

        // This must be set before loadSplashApps, which reads the server path from it.
        app = (Myapplication) getApplication();

        moreAppsHead = (RelativeLayout) findViewById(R.id.rlmoreappshead);
        // Stays hidden until setupAppList finds apps to show.
        moreAppsHead.setVisibility(View.GONE);

        splashList = (RecyclerView) findViewById(R.id.rv_splash);
        sponsoredAd = (ImageView) findViewById(R.id.spappsad);
        Animation animationZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        // The zoom animation starts at once, even though the icon may stay hidden until newApps
        // fills.
        sponsoredAd.startAnimation(animationZoomIn);
        sponsoredAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startActivity(new Intent(Sky_First_screen.this, AppStoreActivity.class));
            }
        });

        loadSplashApps();

        emiReminderButton = (ImageView) findViewById(R.id.home_emi_reminder);
        emiReminderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Sky_First_screen.this, Sky_EMI_Screen.class);
                // Request code 101 is what onActivityResult checks to offer the rate dialog on
                // return.
                startActivityForResult(intent,101);

            }
        });

        bankBalanceButton = (ImageView) findViewById(R.id.home_bank_balance1);
        bankBalanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Sky_First_screen.this, Bank_FirstActivity.class);
                startActivityForResult(intent,101);

            }
        });

        rateButton = findViewById(R.id.app_rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page directly, unlike showRateDialog, and does not set the
                // isRated preference.
                openUrl("market://details?id=" + getPackageName());
            }
        });

        shareButton = findViewById(R.id.app_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        privacyButton = findViewById(R.id.app_privacy);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNetworkAvailable = AppUtils.isNetworkAvailable(Sky_First_screen.this);

                // The screen opens only when there is network and BLOG_URL is non-null, though the
                // URL is not passed to it.
                if(isNetworkAvailable && AppUtils.BLOG_URL != null) {
                    startActivity(new Intent(Sky_First_screen.this, PrivacyScreen.class));
                } else {
                    Toast.makeText(getApplicationContext(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });

        moreButton = findViewById(R.id.app_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNetworkAvailable = AppUtils.isNetworkAvailable(Sky_First_screen.this);
                // The developer page needs the same two checks, and when either fails the button
                // only shows a toast.
                if(isNetworkAvailable && AppUtils.DEVELOPER_URL != null){
                    openUrl(AppUtils.DEVELOPER_URL);
                }else {
                    Toast.makeText(Sky_First_screen.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the strip from the static lists on each resume, so returning from another
        // screen reshuffles the featured apps. If the response hasn't arrived yet, the empty list
        // keeps the header hidden.
        setupAppList(AppUtils.featuredApps);
    }
}
