/*
 * Runs the launch screen: it starts an ad load, asks the server for the "popapp" list and stores
 * every entry except this app in AppUtils.popularApps, then moves on to Sky_First_screen after a
 * delay. On Android M and later it first asks for storage and phone permissions, and the delay
 * starts only once all three are granted. If a permission is denied, the screen shows a toast and
 * closes. The shared handler carries the delayed navigation, so onDestroy can cancel it.
 */
package beldalor.emireminder;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import api.ApiService;
import api.AppInfo;
import api.AppListResponse;
import beldalor.emireminder.MyAds.AdHelper;
import beldalor.emireminder.SkyUI.Sky_First_screen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class spappLaunchScreen extends AppCompatActivity {

    Myapplication app;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.spapp_launch_screen);
        app = (Myapplication) getApplication();

        // The ad load starts here; scheduleNavigation starts a second one when a network is
        // present, and openFirstScreen shows the ad after launching the next screen.
        AdHelper.loadAd(spappLaunchScreen.this);

        try {
            // Emptied before the request, so a fresh launch does not add duplicates to entries
            // left from an earlier one.
            AppUtils.popularApps.clear();
            ApiClient.create(ApiService.class, app.getServerPath()).
                    getApps("popapp").
                    enqueue(new Callback<AppListResponse>() {
                        @Override
                        public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                            // An unsuccessful response, a null list or an empty list adds nothing,
                            // as does a failure, so the popular list may still be empty when the
                            // next screen opens.
                            if (response.isSuccessful()) {
                                List<AppInfo> fetchedApps = response.body().apps;
                                if (fetchedApps != null && fetchedApps.size() > 0) {
                                    AppInfo copy;
                                    for (AppInfo item : fetchedApps) {
                                        copy = new AppInfo();
                                        // Entries whose package equals this app's package are
                                        // skipped; each other entry is copied into a new AppInfo
                                        // holding only image, name and package name.
                                        if (!item.getPackageName().equals(getPackageName())) {
                                            copy.setImage(item.getImage());
                                            copy.setName(item.getName());
                                            copy.setPackageName(item.getPackageName());
                                            AppUtils.popularApps.add(copy);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AppListResponse> call, Throwable throwable) {
                        }
                    });
        } catch (NullPointerException e) {
            // Only a NullPointerException thrown while building or enqueuing the call is caught;
            // the callbacks run later, outside this try.
            e.printStackTrace();
        }
        // Below M, permissions are granted at install, so navigation is scheduled at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check app permission before initiating the app
            requestRequiredPermissions();
        } else {
            scheduleNavigation();
        }
    }

    private boolean checkPermission(List<String> permissions, String permission){
        // Returns true when the permission is held or a rationale should be shown; false when it
        // is missing and no rationale applies, as on the first request. A missing permission is
        // always added to the list, whatever is returned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED)
        {
            permissions.add(permission);
            if(!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    private void requestRequiredPermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            List<String> permissions = new ArrayList<>();
            List<String> permissionsRequired = new ArrayList<>();

            boolean readStorageAllowed = checkPermission(permissionsRequired, Manifest.permission.READ_EXTERNAL_STORAGE);
            if(!readStorageAllowed) {
                permissions.add("Read Storage");
            }

            boolean writeStorageAllowed = checkPermission(permissionsRequired, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(!writeStorageAllowed) {
                permissions.add("Write Storage");
            }

            boolean phoneAllowed = checkPermission(permissionsRequired, Manifest.permission.CALL_PHONE);
            if(!phoneAllowed) {
                permissions.add("Call phone");
            }

            // Any missing permission triggers a single request; navigation then waits for
            // onRequestPermissionsResult.
            if(permissionsRequired.size() > 0) {
                // 111 is the request code matched in onRequestPermissionsResult.
                requestPermissions(permissionsRequired.toArray(new String[permissionsRequired.size()]), 111);
            } else {
                scheduleNavigation();
            }
        }
    }

    private void scheduleNavigation(){
        // check network connection
        if(!AppUtils.isNetworkAvailable(spappLaunchScreen.this)) {
            // Offline, the next screen opens after 1500 ms; with a network the wait is 4500 ms,
            // leaving time for the second ad load.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openFirstScreen();
                }
            }, 1500);
        }
        else
        {
            AdHelper.loadAd(spappLaunchScreen.this);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openFirstScreen();
                }
            }, 4500);
        }
    }

    /**
     * The next screen is started before the ad is shown, and finish removes the launch screen from
     * the back stack.
     */
    private void openFirstScreen(){
        startActivity(new Intent(this, Sky_First_screen.class));
        AdHelper.showAd(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash left before its delay ends opens no first screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {
            case 111:
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initialize the map with the requested permissions
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                {
                    // Real results overwrite the defaults. Example: only CALL_PHONE requested and
                    // denied leaves it at PERMISSION_DENIED (-1), so the screen shows the toast
                    // and closes. An empty result array keeps all three at granted.
                    perms.put(permissions[i], grantResults[i]);
                }

                // The Integer values unbox for the comparison; all three keys are always present
                // because of the defaults.
                if(perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    scheduleNavigation();
                } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On denial no navigation is scheduled; finish closes the launch screen.
                    Toast.makeText(getApplicationContext(),
                            "My App cannot run without Storage Permissions.\n" +
                                    "Relaunch My App or allow permissions in Applications Settings",
                            Toast.LENGTH_LONG).show();
                    finish();
                }

                break;
            default:
                super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        }
    }
}
