/*
 * Robolectric tests of the USSD screens, built mostly on helpers imported statically from BankTest
 * (start, rows, text, click, tapRow, icon, assertOpens and others). Call permission is granted
 * before each test so taps can dial; one test denies it. Two pieces of state link the screens: the
 * default SharedPreferences key "position", written by a bank-list tap and read by the guide
 * pages, and the ussdbankfav table, changed by the detail screen's star and read by the favourites
 * list. PAGES is indexed in step with the row ids and the expected suffixes in two tests.
 */
package beldalor.emireminder.BankCheck;

import static beldalor.emireminder.BankCheck.BankTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

/** USSD menu, bank list, detail, favourites, guide and guide pages. */
@RunWith(RobolectricTestRunner.class)
public class UssdTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        // Granting CALL_PHONE up front lets the dial taps start ACTION_CALL intents;
        // noDiallingWithoutCallPermission denies it again.
        grantCall();
    }

    /**
     * flag 0 with a position opens the detail screen for that index into
     * Bank_UssdDetailActivity.bankNames, the same order the bank list uses.
     */
    static Bank_UssdDetailActivity detail(int position) {
        return start(Bank_UssdDetailActivity.class, new Intent().putExtra("flag", 0).putExtra("position", position));
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts the ussdbankfav rows for one bank name, so 0 or 1 tells whether the star saved or
     * removed it. The cursor is closed before returning.
     */
    static int favRows(String name) {
        Cursor c = new UssdDbHelper(RuntimeEnvironment.getApplication())
                .query("select * from ussdbankfav where bankname='" + name + "'");
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void menuHasToolbarAndOpensListFavouritesGuide() {
        Bank_Ussd_Main_Activity a = start(Bank_Ussd_Main_Activity.class);
        assertToolbarMenu(a);
        assertOpens(a, R.id.ll_bank, Bank_UssdBankListActivity.class);
        assertOpens(a, R.id.ll_fav, Bank_UssdFavouriteActivity.class);
        assertOpens(a, R.id.ll_guide, Bank_USSD_Guide_Activity.class);
        assertUpLeaves(a);
    }

    @Test
    public void bankListMatchesDetailAndStoresPosition() {
        Bank_UssdBankListActivity a = start(Bank_UssdBankListActivity.class);
        StickyListHeadersListView list = a.findViewById(R.id.bankNames);
        ListView lv = rows(list);
        String[] detailNames = Bank_UssdDetailActivity.bankNames;
        // The list and the detail screen's bankNames array must agree on 48 entries in the same
        // order, or positions would open the wrong bank.
        assertEquals(48, lv.getCount());
        for (int p = 0; p < 48; p++) {
            // Each header id equals the first character of the matching detail name, widened from
            // char to long. Rows starting with the same letter share a header.
            assertEquals(detailNames[p].charAt(0), list.getAdapter().getHeaderId(p));
        }
        assertEquals("Abhyudaya Co-op Bank", text(lv, 0, R.id.text1));
        assertEquals("A", text(lv, 0, R.id.text));
        // Position 4 is Axis Bank. The tap passes the position and flag 0, and also saves the
        // position to the default preferences for the guide pages.
        Intent i = tapRow(a, list, 4);
        assertEquals(Bank_UssdDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(4, i.getIntExtra("position", -1));
        assertEquals(0, i.getIntExtra("flag", -1));
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(a).getInt("position", -1));
        // Starting the detail screen with the very intent the list produced shows the same bank,
        // proving both sides index the same array.
        assertEquals("Axis Bank", shown(start(Bank_UssdDetailActivity.class, i), R.id.txt_name));
        a.findViewById(R.id.backicon).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void detailDialsSharesRatesAndShowsAdOnBack() {
        Bank_UssdDetailActivity a = detail(4);
        assertEquals("Axis Bank", shown(a, R.id.txt_name));
        assertEquals("*45", shown(a, R.id.txt_no));
        Intent menu = click(a, R.id.ll_ussd);
        assertEquals(Intent.ACTION_CALL, menu.getAction());
        // '#' is percent-encoded as %23 in the tel URI; the scheme-specific part decodes it back
        // to "*99*45#".
        assertEquals("tel:*99*45%23", menu.getDataString());
        assertEquals("*99*45#", menu.getData().getSchemeSpecificPart());
        // Balance appends *1 to the bank's code and mini statement appends *2, both ahead of the
        // '#'.
        assertEquals("tel:*99*45*1%23", click(a, R.id.ll_balance).getDataString());
        assertEquals("tel:*99*45*2%23", click(a, R.id.ll_mini_statement).getDataString());
        assertEquals(Intent.ACTION_CHOOSER, click(a, R.id.ll_share).getAction());
        assertEquals("http://play.google.com/store/apps/details?id=beldalor.emireminder",
                click(a, R.id.ll_rate).getDataString());
        // Clearing the log first makes the first "Ads" entry the one written by the back tap.
        ShadowLog.clear();
        a.findViewById(R.id.backicon).performClick();
        assertTrue(a.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("Loading interstitial ad"));
    }

    @Test
    public void starTogglesBothWays() {
        Bank_UssdDetailActivity a = detail(9);
        ImageView star = a.findViewById(R.id.img_fav);
        // Canara Bank is position 9 and is not a favourite at the start, because each test begins
        // with an empty table.
        assertEquals(R.drawable.unfavorite_icon, icon(star));
        star.performClick();
        assertEquals(R.drawable.favorite_icon, icon(star));
        // Each tap flips the icon and the table together: one row after the first tap, none after
        // the second.
        assertEquals(1, favRows("Canara Bank"));
        star.performClick();
        assertEquals(R.drawable.unfavorite_icon, icon(star));
        assertEquals(0, favRows("Canara Bank"));
        // reopened from the list as a favourite: the first tap removes it
        star.performClick();
        // A third tap saved the bank again, so a fresh detail screen opens with the filled star.
        // Its first tap removes the row and the next tap adds it back.
        star = detail(9).findViewById(R.id.img_fav);
        assertEquals(R.drawable.favorite_icon, icon(star));
        star.performClick();
        assertEquals(R.drawable.unfavorite_icon, icon(star));
        assertEquals(0, favRows("Canara Bank"));
        star.performClick();
        assertEquals(1, favRows("Canara Bank"));
    }

    @Test
    public void offlineShareAndRateShowToast() {
        Bank_UssdDetailActivity a = detail(0);
        offline();
        // Offline, share and rate each start nothing and show the same toast.
        assertNull(click(a, R.id.ll_share));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // The toast record is reset between the two taps so the second assertion sees the rate
        // tap's own toast.
        ShadowToast.reset();
        assertNull(click(a, R.id.ll_rate));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListOpensDetailWithStoredCode() {
        // The favourite row stores the code itself, and the favourites list shows the name and
        // code from that row.
        new UssdDbHelper(RuntimeEnvironment.getApplication()).insertFav("HDFC Bank", "*43");
        Bank_UssdFavouriteActivity f = start(Bank_UssdFavouriteActivity.class);
        StickyListHeadersListView list = f.findViewById(R.id.bankNames);
        ListView lv = rows(list);
        assertEquals(1, lv.getCount());
        assertEquals("HDFC Bank", text(lv, 0, R.id.textbankName));
        assertEquals("*43", text(lv, 0, R.id.eqno));
        Intent i = tapRow(f, list, 0);
        // The tap sends Favourite_Activity 1 and flag 1 instead of a position, so the detail
        // screen reads the bank and its code from the favourite row.
        assertEquals(1, i.getIntExtra("Favourite_Activity", 0));
        assertEquals(1, i.getIntExtra("flag", 0));
        Bank_UssdDetailActivity d = start(Bank_UssdDetailActivity.class, i);
        assertEquals("HDFC Bank", shown(d, R.id.txt_name));
        // Dialling uses the stored code *43 in the same *99*<code># pattern as a listed bank.
        assertEquals("tel:*99*43%23", click(d, R.id.ll_ussd).getDataString());
        ImageView star = d.findViewById(R.id.img_fav);
        assertEquals(R.drawable.favorite_icon, icon(star));
        star.performClick();
        assertEquals(0, favRows("HDFC Bank"));
    }

    /**
     * The order is shared: guideOpensEachPage pairs it with the guide's row ids, and
     * guidePagesDialCodeOfStoredPosition pairs it with the expected dial suffixes.
     */
    static final Class<?>[] PAGES = {Bank_Balance_Activity.class, Bank_Statement_Activity.class,
            Bank_MMID_Activity.class, Bank_Know_MMID_Activity.class, Bank_What_MMID_Activity.class,
            Bank_OTP_Activity.class, Bank_MPIN_Activity.class, Bank_IFSC_Activity.class,
            Bank_Aadhaar_Activity.class, Bank_Aadhaar_NO_Activity.class};

    @Test
    public void guideOpensEachPage() {
        Bank_USSD_Guide_Activity a = start(Bank_USSD_Guide_Activity.class);
        // rows[n] must be the guide row that opens PAGES[n].
        int[] rows = {R.id.ll_balance, R.id.ll_statement, R.id.ll_mmid, R.id.ll_know_mmid, R.id.ll_what_mmid,
                R.id.ll_otp, R.id.ll_mpin, R.id.ll_ifsc, R.id.ll_aadhaar, R.id.ll_aadhaar_no};
        for (int n = 0; n < rows.length; n++) {
            assertOpens(a, rows[n], PAGES[n]);
        }
        a.findViewById(R.id.backicon).performClick();
        assertTrue(a.isFinishing());
    }

    @SuppressWarnings("unchecked")
    static String dialled(Class<?> page) {
        // The unchecked cast lets any page class from PAGES go through the generic start helper.
        // The result is the data string of the call intent, or a NullPointerException if no intent
        // was started.
        Activity p = start((Class<Activity>) page);
        return click(p, R.id.ll_call).getDataString();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void noDiallingWithoutCallPermission() {
        // With CALL_PHONE denied, every guide page's call row and the detail screen's three dial
        // rows start no activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        for (Class<?> page : PAGES) {
            assertNull(page.getSimpleName(), click(start((Class<Activity>) page), R.id.ll_call));
        }
        Bank_UssdDetailActivity a = detail(4);
        for (int id : new int[] {R.id.ll_ussd, R.id.ll_balance, R.id.ll_mini_statement}) {
            assertNull(click(a, id));
        }
    }

    @Test
    public void guidePagesDialCodeOfStoredPosition() {
        // no position stored: bank 0, Abhyudaya Co-op Bank *87
        assertEquals("tel:*99*87*1%23", dialled(Bank_Balance_Activity.class));
        // position 36: State Bank of India, *41 in the detail screen
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("position", 36).commit();
        // Only the balance and statement pages add *1 and *2; the other eight dial the bank's bare
        // menu code. For position 36 that gives "tel:*99*41*1%23" for balance and "tel:*99*41%23"
        // for the rest.
        String[] expected = {"*1%23", "*2%23", "%23", "%23", "%23", "%23", "%23", "%23", "%23", "%23"};
        for (int n = 0; n < PAGES.length; n++) {
            // The page's simple name labels each assertion, so a failure names the page that
            // dialled wrongly.
            assertEquals(PAGES[n].getSimpleName(), "tel:*99*41" + expected[n], dialled(PAGES[n]));
        }
    }
}
