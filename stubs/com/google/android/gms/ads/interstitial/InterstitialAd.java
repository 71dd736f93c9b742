// Stand-in for the ads SDK's InterstitialAd (play-services-ads is not served here): no ads are
// served; each load reports a no-fill LoadAdError to its callback on the main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NoFill;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        NoFill.answer("interstitial", adUnitId, loadCallback);
    }

    public abstract void show(Activity activity);
}
