package beldalor.emireminder.MyAds;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Ad unit ids and the ad calls of the screens. The ids are placeholders: no real ones are known.
 * One interstitial is kept between screens until it is shown.
 */
public class AdHelper {

    public static final String appOpenAdId = "ca-app-pub-placeholder/app-open";
    static final String interstitialAdId = "ca-app-pub-placeholder/interstitial";
    static final String bannerAdId = "ca-app-pub-placeholder/banner";

    private static InterstitialAd interstitialAd = null;

    public static void loadAd(Activity activity) {
        InterstitialAd.load(activity, interstitialAdId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /** Shows the kept interstitial once; without one, loads one for the next call. */
    public static void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd = null;
        } else {
            loadAd(activity);
        }
    }

    public static void showInterstitialAd(Activity activity) {
        showAd(activity);
    }

    public static void showBackPressAd(Activity activity) {
        showAd(activity);
    }

    /** Puts a banner into the container and loads it. */
    public static void loadAd(Activity activity, LinearLayout adContainer) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAdId);
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showBanner(Activity activity, LinearLayout adContainer) {
        loadAd(activity, adContainer);
    }
}
