// Part of the ads SDK stand-in (play-services-ads is not served here): the one answer it gives to
// every load, no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class NoFill {

    /** Logs the load, then on the main thread logs the no-fill and reports it to the callback, if any. */
    public static void answer(String adKind, String adUnitId, final AdLoadCallback<?> loadCallback) {
        Log.i("Ads", "Loading " + adKind + " ad " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("Ads", "Ad failed to load : " + AdRequest.ERROR_CODE_NO_FILL);
                if (loadCallback != null) {
                    loadCallback.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }
}
