// Stand-in for the ads SDK's AdSize (play-services-ads is not served here).
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
}
