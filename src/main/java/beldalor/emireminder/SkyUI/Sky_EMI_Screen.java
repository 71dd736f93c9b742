/*
 * Shows the home grid of EMI categories. Each category icon writes its label to the static
 * selectedCategory and calls openReminder, which opens ReminderActivity and shows an interstitial
 * ad on some openings. The status icon and the management area open EmiStatusActivity and
 * HomeAppActivity without touching the category. An ad image picked at random from adApps links to
 * that app's store page and is picked again on each resume.
 */
package beldalor.emireminder.SkyUI;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

import beldalor.emireminder.AppUtils;
import beldalor.emireminder.IndexedLabel;
import beldalor.emireminder.MyAds.AdHelper;
import beldalor.emireminder.R;
import beldalor.emireminder.ReminderUI.EmiStatusActivity;
import beldalor.emireminder.ReminderUI.HomeAppActivity;
import beldalor.emireminder.ReminderUI.ReminderActivity;

public class Sky_EMI_Screen extends AppCompatActivity {
    /**
     * It is static, so the last chosen label outlives this activity and other classes can read it;
     * it stays "" until a category icon is tapped.
     */
    public static String selectedCategory="";
    private LinearLayout managementLayout;
    Intent intent;
    /**
     * Counts reminder openings for this instance only, and starts again at 0 if the activity is
     * recreated.
     */
    private int clickCount=0;
    ImageView adImage;
     ImageView bikeEmiIcon,carEmiIcon,homeLoanIcon,carLoanIcon,lifeInsuranceIcon,mobileEmiIcon,personalLoanIcon,emiStatusIcon,othersIcon;

    /**
     * The click listener captures the same index as the loaded image, so a tap opens the store
     * page of the app that is shown.
     */
    public void loadAdImage(final ImageView adImage) {
        Random random = new Random();
        // nextInt(size)+1 is 1 to size, so index-1 selects any entry of adApps.
        final int index=random.nextInt(adApps.size())+1;
        Glide.with(this).asDrawable().load(adApps.get(index-1).getImageResId()).centerCrop().placeholder(R.mipmap.ic_launcher).into(adImage);
        adImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The store link is AppUtils.PLAY_STORE_URL followed by the package name of
                    // the chosen entry.
                    Sky_EMI_Screen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.PLAY_STORE_URL + adApps.get(index-1).getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    // If no app can handle the view intent, a toast is shown instead of
                    // navigating.
                    Toast.makeText(Sky_EMI_Screen.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Filled in onCreate before the first loadAdImage; it needs at least one entry or nextInt throws
     * IllegalArgumentException.
     */
    public ArrayList<IndexedLabel> adApps = new ArrayList<>();


    /**
     * Opens ReminderActivity first, then checks the count before incrementing it: counts 0, 3 and
     * 6 match, so the 1st, 4th and 7th openings show an interstitial.
     */
    public void openReminder(){
            intent = new Intent(this,ReminderActivity.class);
            // If ReminderActivity is already in the task, CLEAR_TOP closes the activities above it
            // instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Show an interstitial ad on every third opening
            if (clickCount%3==0)
                AdHelper.showInterstitialAd(this);
            clickCount++;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sky_second_screen);

        adApps.clear();
        // Each entry pairs a drawable shown in adImage with the package name opened in the store.
        adApps.add(new IndexedLabel(R.drawable.d4_wallpaper, "beldalor.autowallpaperchanger"));
        adApps.add(new IndexedLabel(R.drawable.emi_epf_balance, "beldalor.allcalculator"));
        adApps.add(new IndexedLabel(R.drawable.fm_radio, "beldalor.fmradio"));
        adImage = (ImageView) findViewById(R.id.iv_ad);
        // This call must follow filling adApps and finding adImage. onResume runs right after
        // onCreate and picks again, so the first image may be replaced at once.
        loadAdImage(adImage);
        managementLayout = (LinearLayout)findViewById(R.id.managementemi);
        bikeEmiIcon = (ImageView)findViewById(R.id.bike_emi);
        carEmiIcon = (ImageView)findViewById(R.id.car_emi);
        carLoanIcon = (ImageView)findViewById(R.id.car_loan);
        homeLoanIcon = (ImageView)findViewById(R.id.home_loan);
        lifeInsuranceIcon = (ImageView)findViewById(R.id.life_insurance);
        mobileEmiIcon = (ImageView)findViewById(R.id.mobile_emi);
        personalLoanIcon = (ImageView)findViewById(R.id.emi_personal_loan);
        emiStatusIcon = (ImageView)findViewById(R.id.emi_status);
        othersIcon = (ImageView)findViewById(R.id.emi_others);
        bikeEmiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = "Bike EMI";
                openReminder();
            }
        });

        carEmiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = "Car EMI";
                openReminder();
            }
        });
        homeLoanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = "Home Loan";
                openReminder();
            }
        });
        carLoanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = "Car Loan";
                openReminder();
            }
        });
        lifeInsuranceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = "Life Insurance EMI";
                openReminder();
            }
        });
        mobileEmiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = "Mobile EMI";
                openReminder();
            }
        });
        personalLoanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = "Personal Loan";
                openReminder();
            }
        });
        // Unlike the category icons, this one leaves selectedCategory and clickCount unchanged and
        // never shows the interstitial.
        emiStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    intent = new Intent(Sky_EMI_Screen.this,EmiStatusActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
            }
        });
        othersIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = "Others";
                openReminder();
            }
        });

        // Tapping anywhere on the management area opens HomeAppActivity, with no ad and no change
        // of category.
        managementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    intent = new Intent(Sky_EMI_Screen.this,HomeAppActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
            }
        });

    }
    @Override
    protected void onResume(){
        super.onResume();
        // Picks a new random ad on every return to the screen, so the image can change between
        // visits.
        loadAdImage(adImage);
    }
}
