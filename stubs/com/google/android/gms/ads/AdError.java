// Stand-in for the ads SDK's AdError (play-services-ads is not served here).
package com.google.android.gms.ads;

public class AdError {
}
