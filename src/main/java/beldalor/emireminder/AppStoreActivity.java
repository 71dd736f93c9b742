/*
 * Shows two shuffled app lists held in AppUtils on a full-screen page: moreApps in a two-column
 * vertical grid and newApps in a one-row horizontal strip, each through its own AppListAdapter.
 */
package beldalor.emireminder;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

public class AppStoreActivity extends AppCompatActivity {

    private Myapplication application;
    AppListAdapter adapter;
    RecyclerView newAppsRecycler, splashRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_ads);
        application = (Myapplication) getApplication();

        splashRecycler = (RecyclerView) findViewById(R.id.rv_splash);
        newAppsRecycler = (RecyclerView) findViewById(R.id.rv_new);
        populateLists();
    }

    private void populateLists() {
        // A null or empty list leaves that RecyclerView without an adapter, so it shows nothing.
        if (AppUtils.moreApps != null && AppUtils.moreApps.size() > 0) {
            Collections.shuffle(AppUtils.moreApps);

            // Set the adapter
            splashRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
            // The image base is the server path joined to the image path, both strings returned by
            // the application's native methods.
            adapter = new AppListAdapter(this, AppUtils.moreApps, 1,
                    application.getServerPath() + application.getAppDataImagePath());
            splashRecycler.setAdapter(adapter);
        }

        if (AppUtils.newApps != null && AppUtils.newApps.size() > 0) {
            Collections.shuffle(AppUtils.newApps);

            // Set the adapter
            newAppsRecycler.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
            adapter = new AppListAdapter(this, AppUtils.newApps, 0,
                    application.getServerPath() + application.getAppDataImagePath());
            newAppsRecycler.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so on first open the lists are shuffled and the adapters
        // built twice; each later resume reshuffles the shared lists and replaces the adapters.
        populateLists();
    }
}
