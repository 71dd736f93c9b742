/*
 * Holds app-wide constants, shared static app lists that screens fill and read, and small helpers
 * for network state, image file names and saved boolean settings.
 */
package beldalor.emireminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import api.AppInfo;

public class AppUtils {

    public static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";
    public static String DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String BLOG_URL = "https://blog.example";

    public static boolean dataLoaded = false;
    public static ArrayList<AppInfo> popularApps = new ArrayList<>() ;
    public static ArrayList<AppInfo> featuredApps = new ArrayList<>() ;
    public static ArrayList<AppInfo> moreApps = new ArrayList<>() ;
    public static ArrayList<AppInfo> newApps = new ArrayList<>() ;
    public static ArrayList<IndexedLabel> indexedItems = new ArrayList<>() ;


    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null.
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static String getFileExtension(String fileName){
        // Returns the text after the last dot: "a.b.gif" gives "gif"; with no dot, lastIndexOf is
        // -1, so the whole name is returned.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    public static String buildImageFileName(String imageName, String appPackageName, String appName){
        // The name must have at least two characters and contain a dot, or substring throws.
        // Example: "ab123.png", "com.x", "Foo" gives "ab_com.x_Foo.png".
        String pref = imageName.substring(0,2);
        return pref + "_" + appPackageName + "_" + appName + imageName.substring(imageName.lastIndexOf("."));
    }

    public static void savePreference(Context context, String key, boolean value) {
        // Settings go to a private preferences file named after the app_name string resource.
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);

        // Commit the edits!
        editor.commit();
    }
}
