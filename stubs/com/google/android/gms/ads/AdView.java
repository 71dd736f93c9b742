// Stand-in for the ads SDK's banner AdView (play-services-ads is not served here): it stays empty;
// each load ends in no fill, reported on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        NoFill.answer("banner", adUnitId, null);
    }
}
