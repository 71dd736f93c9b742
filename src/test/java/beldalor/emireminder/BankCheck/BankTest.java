/*
 * Robolectric tests of the bank screens. They cover the menu and its banner, the list of 43 banks
 * with letter headers, and the detail screen with dialling, sharing, rating and favourites. They
 * also cover the favourites list and the toolbar screen. The static helpers start activities,
 * click views and return the intent started, lay lists out so their rows exist, and read favourite
 * rows from IfscDbHelper's table. Every test begins with the lifecycle provider set up.
 */
package beldalor.emireminder.BankCheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import beldalor.emireminder.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Bank menu, balance-inquiry list, detail, favourites. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {

    @Before
    public void setUp() {
        // The provider is created before each test, so every activity started later has its
        // lifecycle owner ready.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
    }

    static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Clicks view id and returns the activity it started (or null). */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // This takes the oldest started intent off the queue. It is null when nothing was started,
        // so a click that starts nothing returns null.
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertOpens(Activity a, int id, Class<?> target) {
        // If the click started nothing, the intent is null and this throws, which fails the test.
        assertEquals(target.getName(), click(a, id).getComponent().getClassName());
    }

    /** Lays the screen out and returns the list rows as the user sees them. */
    static ListView rows(StickyListHeadersListView list) {
        View root = list.getRootView();
        // The rows exist only after a layout pass, so the whole window is laid out at 480 x 1600
        // first.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return list.getWrappedList();
    }

    static String text(ListView lv, int pos, int id) {
        // Child views cover only the visible rows, so the list position is shifted by the first
        // visible position.
        return ((TextView) lv.getChildAt(pos - lv.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    static Intent tapRow(Activity a, StickyListHeadersListView list, int pos) {
        ListView lv = rows(list);
        // The click goes through the wrapped list with the row's view, position and id, as a real
        // tap would.
        lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, lv.getItemIdAtPosition(pos));
        return shadowOf(a).getNextStartedActivity();
    }

    static int icon(ImageView v) {
        // Robolectric records which drawable resource the image was made from, and that id is
        // compared to a resource id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static void offline() {
        // Setting a null active network makes the app's connectivity checks see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void grantCall() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    static int favRows(String name) {
        // This counts the favourite rows stored under exactly this bank name.
        Cursor c = new IfscDbHelper(RuntimeEnvironment.getApplication())
                .query("select * from bankfav where bankname='" + name + "'");
        int n = c.getCount();
        c.close();
        return n;
    }

    /** The Toolbar acts as the action bar: it shows the up arrow and no title. */
    static void assertToolbarMenu(AppCompatActivity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        // The title is treated as empty when it is either null or of length zero.
        assertTrue(toolbar.getTitle() == null || toolbar.getTitle().length() == 0);
    }

    /** Taps the up arrow: the menu closes, back to the bank menu. */
    static void assertUpLeaves(AppCompatActivity a) {
        // The up arrow is delivered as the home menu item.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuPutsBannerAndOpensEachTool() {
        Bank_FirstActivity a = start(Bank_FirstActivity.class);
        // One child means the banner was added to the container exactly once.
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_ad_container)).getChildCount());
        assertOpens(a, R.id.home_bank_balance_inquiry, Bank_Bank_Main_Activity.class);
        assertOpens(a, R.id.home_bank_ifsc_code, BankName.class);
        assertOpens(a, R.id.home_bank_micr_code, BankName.class);
        assertOpens(a, R.id.home_bank_ussd_code, Bank_Ussd_Main_Activity.class);
    }

    @Test
    public void bankListOpensDetailFavouritesAndGoesBack() {
        Bank_MainActivity a = start(Bank_MainActivity.class);
        StickyListHeadersListView list = a.findViewById(R.id.bankNames);
        ListView lv = rows(list);
        // The list holds 43 banks, positions 0 to 42.
        assertEquals(43, lv.getCount());
        assertEquals("ABN AMRO", text(lv, 0, R.id.text1));
        // The header of row 0 shows the first letter of its name.
        assertEquals("A", text(lv, 0, R.id.text));
        Intent i = tapRow(a, list, 5);
        assertEquals(Bank_Detail_Activity.class.getName(), i.getComponent().getClassName());
        // A tap from the list sends flag 0 and the row position, and no bank data.
        assertEquals(0, i.getIntExtra("flag", -1));
        assertEquals(5, i.getIntExtra("position", -1));
        assertOpens(a, R.id.whiteheart, Bank_Favourite_Activity.class);
        a.findViewById(R.id.backicon).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void headerIdsAreFirstLetters() {
        Bank_MainActivity a = start(Bank_MainActivity.class);
        StickyListHeadersListView list = a.findViewById(R.id.bankNames);
        // "ABN AMRO", "Allahabad Bank" | "Bank Of Baroda" | "Indian bank", "ING Vysya Bank"
        assertEquals('A', list.getAdapter().getHeaderId(0));
        assertEquals('A', list.getAdapter().getHeaderId(1));
        assertEquals('B', list.getAdapter().getHeaderId(6));
        // Both names start with "I", so they get one header even though their second letters
        // differ in case.
        assertEquals(list.getAdapter().getHeaderId(24), list.getAdapter().getHeaderId(25));
    }

    @Test
    public void detailShowsNumbersDialsSharesRatesAndShowsAdOnBack() {
        Bank_Detail_Activity a = assertDetail(5, "Axis Bank", "18004195959", "18002095577");
        // A bank that is not among the favourites opens with the empty heart.
        assertEquals(R.drawable.unfavorite_icon, icon(a.findViewById(R.id.imgfav)));
        // Without the CALL_PHONE permission, a tap on the number starts no activity.
        assertNull("no dialling without CALL_PHONE", click(a, R.id.lin_balance));
        grantCall();
        Intent call = click(a, R.id.lin_balance);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18004195959", call.getDataString());
        assertEquals("tel:18002095577", click(a, R.id.lin_customer).getDataString());
        Intent share = click(a, R.id.imgshare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text joins each label to its value with no spaces or line breaks between the
        // parts.
        assertEquals("Bank :-Axis BankBalance_Inquiry :-18004195959Customer Care :-18002095577",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://play.google.com/store/apps/details?id=beldalor.emireminder",
                click(a, R.id.imgrate).getDataString());
        // The log is cleared, so the first "Ads" entry after the back tap comes from the ad shown
        // on back.
        ShadowLog.clear();
        a.findViewById(R.id.backicon).performClick();
        assertTrue(a.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("Loading interstitial ad"));
        // the list's last rows: Kotak Mahindra Bank has no customer care number
        a = assertDetail(28, "Kotak Mahindra Bank", "18002740110", "");
        ShadowToast.reset();
        // An empty customer care number starts nothing and shows a toast instead.
        assertNull(click(a, R.id.lin_customer));
        assertEquals("Please enter number!", ShadowToast.getTextOfLatestToast());
        // Positions 41 and 42 are the last two of the 43 rows.
        assertDetail(41, "Vijaya Bank", "18004255885", "18002665555");
        assertDetail(42, "Yes Bank", "09223920000", "18002000");
    }

    /**
     * The detail screen is opened the way the list opens it: flag 0 and a position.
     */
    static Bank_Detail_Activity assertDetail(int position, String name, String eqNo, String customerCare) {
        return assertShows(start(Bank_Detail_Activity.class, new Intent().putExtra("flag", 0).putExtra("position", position)),
                name, eqNo, customerCare);
    }

    static Bank_Detail_Activity assertShows(Bank_Detail_Activity a, String name, String eqNo, String customerCare) {
        assertEquals(name, ((TextView) a.findViewById(R.id.txtName)).getText().toString());
        assertEquals(eqNo, ((TextView) a.findViewById(R.id.txt_no)).getText().toString());
        assertEquals(customerCare, ((TextView) a.findViewById(R.id.txtCustomer)).getText().toString());
        return a;
    }

    @Test
    public void favouriteIconTogglesBothWays() {
        // Position 1 is Allahabad Bank. The same intent is reused to reopen the screen later.
        Intent fromList = new Intent().putExtra("flag", 0).putExtra("position", 1);
        ImageView fav = start(Bank_Detail_Activity.class, fromList).findViewById(R.id.imgfav);
        fav.performClick();
        // The first tap adds one row to the table and shows the filled heart.
        assertEquals(R.drawable.favorite_icon, icon(fav));
        assertEquals(1, favRows("Allahabad Bank"));
        fav.performClick();
        assertEquals(R.drawable.unfavorite_icon, icon(fav));
        assertEquals(0, favRows("Allahabad Bank"));
        // reopened from the list as a favourite: the first tap removes it
        fav.performClick();
        // A new screen for the same bank reads the table, so it opens with the filled heart.
        fav = start(Bank_Detail_Activity.class, fromList).findViewById(R.id.imgfav);
        assertEquals(R.drawable.favorite_icon, icon(fav));
        fav.performClick();
        assertEquals(R.drawable.unfavorite_icon, icon(fav));
        assertEquals(0, favRows("Allahabad Bank"));
        fav.performClick();
        assertEquals(1, favRows("Allahabad Bank"));
    }

    @Test
    public void emptyNumberAndOfflineShowToasts() {
        grantCall();
        // With flag 1 the screen takes the bank name and numbers from extras, here with both
        // numbers empty.
        Bank_Detail_Activity a = start(Bank_Detail_Activity.class, new Intent().putExtra("flag", 1)
                .putExtra("Favourite_Activity", 1).putExtra("bankname", "My Bank").putExtra("eqno", "").putExtra("customer", ""));
        // The permission is granted, so no intent can only come from the empty number.
        assertNull(click(a, R.id.lin_balance));
        assertEquals("Please enter number!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(click(a, R.id.lin_customer));
        assertEquals("Please enter number!", ShadowToast.getTextOfLatestToast());
        offline();
        // With no network, share and rate each start nothing and show a toast.
        assertNull(click(a, R.id.imgshare));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(click(a, R.id.imgrate));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListOpensDetailThatRemovesIt() {
        // The favourite is written straight to the database, so the list has exactly one row
        // before it opens.
        new IfscDbHelper(RuntimeEnvironment.getApplication()).insertFav("Canara Bank", "09015483483", "18004250018");
        Bank_Favourite_Activity f = start(Bank_Favourite_Activity.class);
        StickyListHeadersListView list = f.findViewById(R.id.bankNames);
        ListView lv = rows(list);
        assertEquals(1, lv.getCount());
        assertEquals("Canara Bank", text(lv, 0, R.id.txtbankName));
        assertEquals("09015483483", text(lv, 0, R.id.eqno));
        assertEquals("18004250018", text(lv, 0, R.id.txtcusno));
        Intent i = tapRow(f, list, 0);
        // A tap from favourites sends flag 1 with the Favourite_Activity extra, not a list
        // position.
        assertEquals(1, i.getIntExtra("Favourite_Activity", 0));
        assertEquals(1, i.getIntExtra("flag", 0));
        // The intent from the tap is the one used to start the detail screen, so the screen shows
        // the data the favourites list passed on.
        Bank_Detail_Activity d = assertShows(start(Bank_Detail_Activity.class, i), "Canara Bank", "09015483483", "18004250018");
        ImageView fav = d.findViewById(R.id.imgfav);
        assertEquals(R.drawable.favorite_icon, icon(fav));
        // A favourite opened this way is removed on the first tap, which leaves no row for the
        // bank.
        fav.performClick();
        assertEquals(R.drawable.unfavorite_icon, icon(fav));
        assertEquals(0, favRows("Canara Bank"));
    }

    @Test
    public void bankMainHasToolbarAndOpensListAndFavourites() {
        Bank_Bank_Main_Activity a = start(Bank_Bank_Main_Activity.class);
        assertToolbarMenu(a);
        assertOpens(a, R.id.ll_bank, Bank_MainActivity.class);
        assertOpens(a, R.id.ll_fav, Bank_Favourite_Activity.class);
        // The up arrow finishes this screen, back to the screen before it.
        assertUpLeaves(a);
    }
}
