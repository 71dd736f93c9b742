package beldalor.emireminder;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import beldalor.emireminder.MyAds.AppOpenManager;

/**
 * The server path and image path come from the native library; callers join them into the base URL
 * for app images.
 */
public class Myapplication extends MultiDexApplication {
    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public native String stringFromJNIServerPath();
    public native String stringFromJNIAppDataImagePath();

    // Used to load the 'native-lib' library on application startup.
    static {
        // This runs when the class loads, before either native getter can be called. If the
        // library is missing, class loading fails.
        System.loadLibrary("native-lib");
    }

    public String getServerPath(){
        return stringFromJNIServerPath();
    }

    public String getAppDataImagePath(){
        return stringFromJNIAppDataImagePath();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        new AppOpenManager(this);
    }
}
