/*
 * Loads an app-open ad and shows it whenever the whole process comes to the foreground. The
 * constructor registers for per-activity callbacks, which keep currentActivity pointing at the
 * latest started or resumed activity, and for process lifecycle events, whose ON_START calls
 * showAdIfAvailable. A loaded ad counts as available for four hours after loadTime. If no ad is
 * available, showAdIfAvailable starts a fresh load. The static isShowingAd flag blocks a second
 * show while one is on screen.
 */
package beldalor.emireminder.MyAds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import beldalor.emireminder.Myapplication;

/** Prefetches App Open Ads. */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Myapplication application;
    private Activity currentActivity;
    /**
     * Epoch milliseconds recorded when an ad finishes loading. It is read only by
     * isLoadedWithinHours to judge the ad's age.
     */
    private long loadTime = 0;

    /**
     * Static, so every instance of this class in the process shares the same flag.
     */
    private static boolean isShowingAd = false;

    public AppOpenManager(Myapplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }


    private AdRequest createAdRequest() {

        return new AdRequest.Builder().build();
    }

    public void loadAd() {

        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // The ad and its load time are stored together so isAdAvailable can judge
                        // its age.
                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(application,AdHelper.appOpenAdId,request,
                1, loadCallback);
    }


    private boolean isLoadedWithinHours(long numHours){

        // With numHours 4 the limit is 3600000 * 4 = 14,400,000 ms, so an ad loaded 14,400,001 ms
        // ago no longer counts as available.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }



    public boolean isAdAvailable() {
        return appOpenAd != null && isLoadedWithinHours(4);
    }
    /**
     * When an ad is shown, the callback first sets isShowingAd. Its onAdDismissedFullScreenContent() later clears the ad and
     * the flag and loads the next one.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {}

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // getLocalClassName gives the class name with the application package prefix removed.
            // While that activity is current, the ad is not shown and stays held for a later
            // foreground start.
            if(!currentActivity.getLocalClassName().equals("SplashActivity"))
            {
                appOpenAd.show(currentActivity);
            }


        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // Also reached while an ad is on screen. In that case loadAd returns early, because
            // the unused ad still counts as available.
            loadAd();
        }
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume update the target activity, so it follows whichever activity is in
        // front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, including one that is no longer the current
        // activity.
        currentActivity = null;
    }


    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {}

    /** LifecycleObserver methods. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Process ON_START fires when the app as a whole moves to the foreground, not on each
        // activity start.
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }
}
