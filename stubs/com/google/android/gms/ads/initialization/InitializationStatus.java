// Stand-in for the ads SDK's InitializationStatus (play-services-ads is not served here): it has no
// ad networks to report on.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
