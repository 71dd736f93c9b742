/*
 * Robolectric tests drive the launch screen, home screen, app store and privacy page while an
 * AppServer serves app lists and images over HTTP on a free local port. The server address reaches
 * the app through two system properties set in serveAt. The loaded lists live in static AppUtils
 * fields, so setup resets them and the dataLoaded flag, and teardown clears the properties and
 * Glide. Loading and image decoding run off the main thread, so tests poll with await, which idles
 * the main looper between checks. Timed steps advance the looper clock with idleFor.
 */
package beldalor.emireminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import api.AppInfo;
import appserver.AppServer;
import beldalor.emireminder.BankCheck.Bank_FirstActivity;
import beldalor.emireminder.SkyUI.Sky_EMI_Screen;
import beldalor.emireminder.SkyUI.Sky_First_screen;

/** Launch, home, app store and privacy screens against the app-server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * Started fresh for each test on the fixture folder AppServer.FOLDER.
     */
    HttpServer server;

    @Before
    public void startServerAndApp() throws Exception {
        // Port 0 lets the system pick a free port, which serveAt then reads back from the server's
        // address.
        server = AppServer.start(AppServer.FOLDER, 0);
        serveAt(server);
        // The lists and the flag are static, so they are emptied and reset here and each test
        // starts with nothing loaded.
        AppUtils.dataLoaded = false;
        for (List<AppInfo> list : Arrays.asList(AppUtils.popularApps, AppUtils.featuredApps, AppUtils.newApps, AppUtils.moreApps)) {
            list.clear();
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    @After
    public void stop() {
        // Clearing both properties keeps a later test from reaching a server that has already
        // stopped. Tearing down Glide means the next test builds a new Glide instance.
        System.clearProperty("emireminder.serverPath");
        System.clearProperty("emireminder.imagePath");
        Glide.tearDown();
    }

    static void serveAt(HttpServer server) {
        // The port changes from run to run, so the base URL is built from the bound address.
        // Images are fetched under the relative folder appdata/.
        System.setProperty("emireminder.serverPath", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.setProperty("emireminder.imagePath", "appdata/");
    }

    /** Idles the main looper until cond holds (Retrofit and Glide work on their own threads). */
    static void await(BooleanSupplier cond) throws InterruptedException {
        // The limit is ten seconds of wall-clock time; after that the assertion fails with "timed
        // out".
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        // The condition is checked only after idling, so results posted to the main thread by
        // background loads are applied before each check.
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Forces an exact 800 by 1280 measure and layout of the whole window, so RecyclerView
        // creates child views for the rows that fit.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1280);
    }

    static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) names.add(app.getName());
        return names;
    }

    /** Lays out the list until every row shows its image; gives row name -> image. */
    static Map<String, Drawable> rows(Activity a, RecyclerView list, int count) throws InterruptedException {
        // The map is rebuilt on every poll, so rows that have been rebound replace stale entries.
        Map<String, Drawable> rows = new HashMap<>();
        await(() -> {
            layout(a);
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                rows.put(((TextView) row.findViewById(R.id.appname)).getText().toString(),
                        ((ImageView) row.findViewById(R.id.applogo)).getDrawable());
            }
            // Done once there are exactly count distinct names and each has a drawable. Two rows
            // with the same name would share a key and keep the size below count until the
            // timeout.
            return rows.size() == count && !rows.containsValue(null);
        });
        return rows;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app's connectivity check sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void launchFillsPopularAppsAsksPermissionsThenOpensHome() throws Exception {
        spappLaunchScreen launch = Robolectric.buildActivity(spappLaunchScreen.class).setup().get();
        // The launch screen loads popular apps from the served list. The fixture gives three, in
        // served order.
        await(() -> AppUtils.popularApps.size() == 3);
        assertEquals(Arrays.asList("PhotoFrames", "VideoToMp3", "FmRadio"), names(AppUtils.popularApps));
        assertEquals("pf01.png", AppUtils.popularApps.get(0).getImage());
        assertEquals("com.example.photoframes", AppUtils.popularApps.get(0).getPackageName());

        // Request code 111 asks for storage read and write plus CALL_PHONE, in that order.
        ShadowActivity.PermissionsRequest asked = shadowOf(launch).getLastRequestedPermission();
        assertEquals(111, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestedPermissions));
        shadowOf(launch).clearNextStartedActivities(); // the system's permission dialog
        // Every grant result is 0, PackageManager.PERMISSION_GRANTED.
        launch.onRequestPermissionsResult(111, asked.requestedPermissions, new int[]{0, 0, 0});

        // 4499 ms after the grant nothing has started yet; one more millisecond starts the home
        // screen. That pins the delay at exactly 4500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4499));
        assertNull(shadowOf(launch).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Sky_First_screen.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void homeShowsTheFeaturedStripWithServerImages() throws Exception {
        Sky_First_screen home = Robolectric.buildActivity(Sky_First_screen.class).setup().get();
        await(() -> AppUtils.featuredApps.size() > 0);
        // 8 apps, this app's own at index 2: 4 featured (and new), the last 3 are "more apps"
        assertEquals(Arrays.asList("FmRadio", "StoryMaker", "QrScanner"), names(AppUtils.moreApps));
        assertEquals(4, AppUtils.newApps.size());
        // With apps loaded, the more-apps header and the store button are both visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlmoreappshead).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.spappsad).getVisibility());

        RecyclerView strip = home.findViewById(R.id.rv_splash);
        Map<String, Drawable> rows = rows(home, strip, 4);
        // A .gif image loads as an animated GifDrawable and the other images as bitmaps, so the
        // app picks the decoder from the file extension.
        assertTrue(rows.get("LiveWallpaper") instanceof GifDrawable);
        for (String name : Arrays.asList("PhotoFrames", "VideoToMp3", "BeautyCam")) {
            assertTrue(name, rows.get(name) instanceof BitmapDrawable);
        }

        // Whichever app lands first in the strip, its store link is PLAY_STORE_URL plus its
        // package. In the fixture that is "com.example." plus the lower-cased name.
        strip.getChildAt(0).findViewById(R.id.ll_app).performClick();
        String shown = ((TextView) strip.getChildAt(0).findViewById(R.id.appname)).getText().toString();
        assertEquals(Uri.parse(AppUtils.PLAY_STORE_URL + "com.example." + shown.toLowerCase()), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void homeButtonsOpenTheirScreensOrToasts() throws Exception {
        Sky_First_screen home = Robolectric.buildActivity(Sky_First_screen.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.spappsad).performClick();
        assertEquals(AppStoreActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.home_emi_reminder).performClick();
        // Both the EMI and bank screens start for a result with request code 101, and that result
        // drives the rate dialog tested below.
        ShadowActivity.IntentForResult emi = shadow.getNextStartedActivityForResult();
        assertEquals(Sky_EMI_Screen.class.getName(), emi.intent.getComponent().getClassName());
        assertEquals(101, emi.requestCode);
        home.findViewById(R.id.home_bank_balance1).performClick();
        ShadowActivity.IntentForResult bank = shadow.getNextStartedActivityForResult();
        assertEquals(Bank_FirstActivity.class.getName(), bank.intent.getComponent().getClassName());
        assertEquals(101, bank.requestCode);
        // Drops any other queued starts so the next reads see only the intents that follow.
        shadow.clearNextStartedActivities();

        home.findViewById(R.id.app_rate).performClick();
        assertEquals(Uri.parse("market://details?id=beldalor.emireminder"), shadow.getNextStartedActivity().getData());
        home.findViewById(R.id.app_share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("EMI Reminder Download from there : " + AppUtils.PLAY_STORE_URL + "beldalor.emireminder", share.getStringExtra(Intent.EXTRA_TEXT));
        // The shared image is a real file on disk, found through the path of the stream URI.
        File image = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(image.length() > 0);
        assertTrue(image.delete() && image.mkdir()); // the image can no longer be written: no share
        home.findViewById(R.id.app_share).performClick();
        assertNull(shadow.getNextStartedActivity());
        home.findViewById(R.id.app_privacy).performClick();
        assertEquals(PrivacyScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.app_more).performClick();
        assertEquals(Uri.parse(AppUtils.DEVELOPER_URL), shadow.getNextStartedActivity().getData());

        // Offline, privacy and more-apps show different toast texts and neither starts anything.
        offline();
        home.findViewById(R.id.app_privacy).performClick();
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.app_more).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void backFromEmiOrBankShowsTheRateDialogOnce() throws Exception {
        Sky_First_screen home = Robolectric.buildActivity(Sky_First_screen.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.home_emi_reminder).performClick();
        // A cancelled result from the EMI screen is enough to show the rate dialog.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadow.clearNextStartedActivities();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Dislike only closes the dialog; no store page opens.
        dialog.findViewById(R.id.txtDislike).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadow.getNextStartedActivity());

        home.findViewById(R.id.home_bank_balance1).performClick();
        Intent bank = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(bank, Activity.RESULT_CANCELED, null);
        // A second return, this time from the bank screen, shows no new dialog, so only one dialog
        // has been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        AppUtils.dataLoaded = false; // a new process
        // After dataLoaded is reset the same return shows the dialog again, so the once-only rule
        // follows that flag.
        shadow.receiveResult(bank, Activity.RESULT_CANCELED, null);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtRate5Star).performClick();
        assertFalse(dialog.isShowing());
        // Rating stores isRated true in the "EMI Reminder" preferences and opens the market page
        // for this app.
        assertTrue(home.getSharedPreferences("EMI Reminder", Context.MODE_PRIVATE).getBoolean("isRated", false));
        assertEquals(Uri.parse("market://details?id=beldalor.emireminder"), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void appStoreShowsMoreAndNewAppsAndOpensTheStore() throws Exception {
        Sky_First_screen home = Robolectric.buildActivity(Sky_First_screen.class).setup().get();
        await(() -> AppUtils.moreApps.size() > 0);
        home.findViewById(R.id.spappsad).performClick();
        // The store is built from the intent the home screen actually started, so any extras it
        // carries are used.
        AppStoreActivity store = Robolectric.buildActivity(AppStoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        RecyclerView grid = store.findViewById(R.id.rv_splash);
        RecyclerView strip = store.findViewById(R.id.rv_new);
        // More apps fill a two-column grid, and new apps fill a horizontal strip that also uses
        // GridLayoutManager.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(RecyclerView.HORIZONTAL, ((GridLayoutManager) strip.getLayoutManager()).getOrientation());
        // The grid holds the three more-apps entries and the strip the four new ones, including
        // the GIF entry.
        assertEquals(3, rows(store, grid, 3).size());
        Map<String, Drawable> newApps = rows(store, strip, 4);
        assertTrue(newApps.get("LiveWallpaper") instanceof GifDrawable);
        assertTrue(newApps.get("BeautyCam") instanceof BitmapDrawable);

        View first = grid.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.appname)).getText().toString();
        first.findViewById(R.id.ll_app).performClick();
        assertEquals(Uri.parse(AppUtils.PLAY_STORE_URL + "com.example." + name.toLowerCase()), shadowOf(store).getNextStartedActivity().getData());

        // With activity checking on, starting an intent nothing can handle throws. The store
        // catches that and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        first.findViewById(R.id.ll_app).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyLoadsTheBlogAndHandsOtherLinksOn() {
        PrivacyScreen privacy = Robolectric.buildActivity(PrivacyScreen.class).setup().get();
        WebView web = privacy.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(AppUtils.BLOG_URL, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An https link returns false, so the WebView loads it itself and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://blog.example/privacy"));
        assertNull(shadowOf(privacy).getNextStartedActivity());
        // Any other scheme, such as mailto, is handed to an ACTION_VIEW intent and reported as
        // handled.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:mail@blog.example"));
        Intent mail = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals(Uri.parse("mailto:mail@blog.example"), mail.getData());
        // With no app able to take the link the client still returns true and shows a toast
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:mail@blog.example"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());

        // A load error shows its description as a toast.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", AppUtils.BLOG_URL);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        privacy.findViewById(R.id.backWeb).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void backDuringTheSplashDelayOpensNothing() {
        offline();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        // The screen is destroyed right after setup, while its delay is still pending.
        spappLaunchScreen launch = Robolectric.buildActivity(spappLaunchScreen.class).setup().pause().stop().destroy().get();
        // 1500 ms is long enough for the offline launch to move on, as the last test shows, yet
        // nothing starts here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    /** Writes a splashapp list of the given packages into a folder served by its own stand-in. */
    static List<AppInfo> homeLists(String... packages) throws Exception {
        // Each call gets its own temporary folder, holding only the generated splashapp.json.
        File folder = Files.createTempDirectory("appserver").toFile();
        StringBuilder json = new StringBuilder("{\"apps\": [");
        for (int i = 0; i < packages.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"name\": \"App").append(i).append("\", \"image\": \"ap").append(i)
                    .append(".png\", \"packageName\": \"").append(packages[i]).append("\"}");
        }
        Files.write(new File(folder, "splashapp.json").toPath(), json.append("]}").toString().getBytes("UTF-8"));
        // A separate server on a free port serves this folder. The shared server from setup stays
        // running, but the properties now point here.
        HttpServer lists = AppServer.start(folder.getPath(), 0);
        try {
            serveAt(lists);
            Robolectric.buildActivity(Sky_First_screen.class).setup();
            await(() -> AppUtils.featuredApps.size() > 0);
            // The copy keeps the result even after the lists change on a later load.
            return new ArrayList<>(AppUtils.moreApps);
        } finally {
            // The server is stopped even when the wait times out.
            lists.stop(0);
        }
    }

    @Test
    public void splitFirstFiveToFeaturedAndNewTheRestToMoreSkippingOwnPackage() throws Exception {
        // Seven packages with this app's own at index 5: App0 to App4 go to featured and new, the
        // own entry is skipped, and App6 alone goes to more.
        List<AppInfo> more = homeLists("a.zero", "a.one", "a.two", "a.three", "a.four", "beldalor.emireminder", "a.six");
        assertEquals(Arrays.asList("App0", "App1", "App2", "App3", "App4"), names(sorted(AppUtils.newApps)));
        assertEquals(Arrays.asList("App6"), names(more));

        // Five packages with the own one at index 1: featured and new get the other four, App0 and
        // App2 to App4, and more is empty.
        more = homeLists("a.zero", "beldalor.emireminder", "a.two", "a.three", "a.four");
        assertEquals(Arrays.asList("App0", "App2", "App3", "App4"), names(sorted(AppUtils.featuredApps)));
        assertEquals(4, AppUtils.newApps.size());
        assertTrue(more.isEmpty());
    }

    static List<AppInfo> sorted(List<AppInfo> apps) {
        List<AppInfo> copy = new ArrayList<>(apps);
        // Sorted by name so the check does not depend on the order the app puts into these lists.
        copy.sort((x, y) -> x.getName().compareTo(y.getName()));
        return copy;
    }

    @Test
    public void imageFileNames() {
        // The extension is the text after the last dot, case kept. A name with no dot comes back
        // whole.
        assertEquals("gif", AppUtils.getFileExtension("a.b.gif"));
        assertEquals("GIF", AppUtils.getFileExtension("ad.GIF"));
        assertEquals("logo", AppUtils.getFileExtension("logo"));
        // Traced: "ab123.png" gives "ab", the package and the app name joined by underscores, plus
        // ".png". "lw.1.gif" likewise gives "lw" and keeps ".gif".
        assertEquals("ab_com.x_Foo.png", AppUtils.buildImageFileName("ab123.png", "com.x", "Foo"));
        assertEquals("lw_com.x_Foo.gif", AppUtils.buildImageFileName("lw.1.gif", "com.x", "Foo"));
    }

    @Test
    public void withoutServerSettingsListsStayEmptyAndTheHeaderHidden() throws Exception {
        // Without the two properties the app has no server to fetch from.
        System.clearProperty("emireminder.serverPath");
        System.clearProperty("emireminder.imagePath");
        offline();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        spappLaunchScreen launch = Robolectric.buildActivity(spappLaunchScreen.class).setup().get();
        // With every permission already granted the launch screen requests none.
        assertNull(shadowOf(launch).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(launch).getNextStartedActivity();
        // After 1500 ms offline the home screen starts, and popularApps is still empty.
        assertTrue(AppUtils.popularApps.isEmpty());

        Sky_First_screen home = Robolectric.buildActivity(Sky_First_screen.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtils.featuredApps.isEmpty() && AppUtils.moreApps.isEmpty());
        // With empty lists both the more-apps header and the store button are hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rlmoreappshead).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.spappsad).getVisibility());
        AppStoreActivity store = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
        // The store sets no adapter on its grid when there are no more apps.
        assertNull(((RecyclerView) store.findViewById(R.id.rv_splash)).getAdapter());
    }
}
