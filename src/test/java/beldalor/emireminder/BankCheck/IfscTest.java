/*
 * Robolectric tests walk the lookup screens in the order a user takes them. Each test builds one
 * screen with the extras the screen before it would have sent, reads the visible rows or text
 * fields, then taps a row and checks the extras of the next started intent. The expected names and
 * codes are rows of the bundled database, so changing that data changes these strings. Only the
 * favourite test writes to the database, inserting a Favourite row before the result screen opens.
 */
package beldalor.emireminder.BankCheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import beldalor.emireminder.R;

/** The IFSC/MICR lookup: bank, state, district, branch and result screens over the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class IfscTest {

    @Before
    public void setUp() {
        // Installs the androidx process-lifecycle provider before each test, ahead of any activity
        // being built.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
    }

    /**
     * Extras come as alternating key and value pairs, so the array must have even length. An odd
     * length throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            // Integer values go in as int extras so the screens can read them with getIntExtra.
            // Every other value is cast to String, so any other type throws ClassCastException
            // here.
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views and adapters are in place when the test reads them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Each row as the user sees it: its header letter, a space, its text; rows joined by "|". */
    private static String rows(StickyListHeadersListView list) {
        // The adapter must already be set; a null adapter throws here. The bank test waits for it
        // before calling this.
        StickyListHeadersAdapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A header view is fetched for every position, not only the first of each group, so
            // each row carries its letter. For example both district rows read "P Pune" and "P
            // Palghar", and an empty adapter gives "".
            TextView header = adapter.getHeaderView(i, null, list).findViewById(R.id.text);
            TextView row = adapter.getView(i, null, list).findViewById(R.id.text1);
            sb.append(i == 0 ? "" : "|").append(header.getText()).append(' ').append(row.getText());
        }
        return sb.toString();
    }

    /**
     * The click goes to the plain ListView inside the sticky-header view, which is where item
     * clicks are dispatched. The result is the intent the screen started, or null if it started
     * none.
     */
    private static Intent click(Activity activity, StickyListHeadersListView list, int position) {
        shadowOf(list.getWrappedList()).performItemClick(position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Assumes the id names a TextView on the activity; any other view type fails the cast.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void banksLoadInBackgroundCleanedUnderHeadersAndOpenStates() throws Exception {
        BankName screen = start(BankName.class);
        StickyListHeadersListView list = screen.findViewById(R.id.bankNames);
        // The bank list fills in from a background task. The loop idles the main looper so the
        // posted result can set the adapter, polling every 10 ms for at most 500 rounds, about
        // five seconds.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // "Coastal Co-op. Bank" loses its '-' and '.'
        assertEquals("A Alpha Demo Bank|B Bharat Sample Bank|C Coastal Coop Bank", rows(list));

        // Position 2 is the third row, "C Coastal Coop Bank". The extra carries the cleaned name,
        // not the stored one with '-' and '.'.
        Intent next = click(screen, list, 2);
        assertEquals(StateName.class.getName(), next.getComponent().getClassName());
        assertEquals("Coastal Coop Bank", next.getStringExtra("bankname"));
        // The extra holds 3 for the row at list position 2, a value the screen takes from the
        // row's data rather than from its position.
        assertEquals(3, next.getIntExtra("bankId", 0));
    }

    @Test
    public void statesAreThoseWithBranchesOfTheBankAndOpenDistricts() {
        StateName screen = start(StateName.class, "bankname", "Alpha Demo Bank", "bankId", 1);
        assertEquals("Alpha Demo Bank", text(screen, R.id.txt_name));
        StickyListHeadersListView list = screen.findViewById(R.id.stateName);
        // Only states where bank 1 has branches are listed, in alphabetical order with one letter
        // header each.
        assertEquals("K Karnataka|M Maharashtra", rows(list));

        // Position 1 is Maharashtra; its id 1 and the bank's id 1 both travel on, along with both
        // names.
        Intent next = click(screen, list, 1);
        assertEquals(DistrictName.class.getName(), next.getComponent().getClassName());
        assertEquals("Maharashtra", next.getStringExtra("statename"));
        assertEquals("Alpha Demo Bank", next.getStringExtra("bankname"));
        assertEquals(1, next.getIntExtra("stateId", 0));
        assertEquals(1, next.getIntExtra("bankId", 0));
    }

    @Test
    public void districtsNarrowByPrefixAndOpenBranches() {
        DistrictName screen = start(DistrictName.class, "bankname", "Alpha Demo Bank", "statename", "Maharashtra",
                "stateId", 1, "bankId", 1);
        StickyListHeadersListView list = screen.findViewById(R.id.district_name);
        SearchView search = screen.findViewById(R.id.district_search);
        assertEquals("Alpha Demo Bank", text(screen, R.id.txt_bname));
        String all = rows(list);
        // Checks that both districts appear and that there are exactly two rows, without fixing
        // their order.
        assertTrue(all, all.contains("P Pune") && all.contains("P Palghar") && all.split("\\|").length == 2);

        // A quote in the query must not break the filter: "P'" matches no district and leaves an
        // empty list rather than an error.
        search.setQuery("P'", false);
        assertEquals("", rows(list));
        search.setQuery("Pa", false);
        assertEquals("P Palghar", rows(list));

        // the id handed on is the filtered row's own
        Intent next = click(screen, list, 0);
        assertEquals(BranchName.class.getName(), next.getComponent().getClassName());
        assertEquals("Palghar", next.getStringExtra("district"));
        assertEquals(2, next.getIntExtra("distId", 0));
        assertEquals("Maharashtra", next.getStringExtra("statename"));

        // Clearing the query restores exactly the first listing, order included.
        search.setQuery("", false);
        assertEquals(all, rows(list));
    }

    @Test
    public void branchesNarrowWithAQuoteAndOpenTheResult() {
        BranchName screen = start(BranchName.class, "bankname", "Alpha Demo Bank", "statename", "Maharashtra",
                "district", "Pune", "stateId", 1, "bankId", 1, "distId", 1);
        StickyListHeadersListView list = screen.findViewById(R.id.branchNames);
        // Branch names keep their punctuation, so "St. Mary's Square" sorts under S.
        assertEquals("C Camp Road|S St. Mary's Square", rows(list));

        ((SearchView) screen.findViewById(R.id.branch_search)).setQuery("St. Mary's", false);
        // A query holding both a period and an apostrophe still matches the branch.
        assertEquals("S St. Mary's Square", rows(list));

        Intent next = click(screen, list, 0);
        assertEquals(ResultScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("St. Mary's Square", next.getStringExtra("branch"));
        assertEquals("Pune", next.getStringExtra("district"));
        // flag 0 asks the result screen to look the branch up by its ids. The favourite test below
        // passes flag 1 instead.
        assertEquals(0, next.getIntExtra("flag", -1));
        assertEquals(1, next.getIntExtra("distId", 0));
    }

    @Test
    public void resultShowsCodesSharesRatesAndShowsTheAdOnBack() {
        ResultScreen screen = start(ResultScreen.class, "bankname", "Alpha Demo Bank", "statename", "Maharashtra",
                "district", "Pune", "branch", "St. Mary's Square", "flag", 0, "stateId", 1, "bankId", 1, "distId", 1);
        // Each field is the database row for bank 1, district 1 and branch "St. Mary's Square".
        assertEquals("ALPH0000102", text(screen, R.id.ifsc_Code));
        assertEquals("411900102", text(screen, R.id.micr_code));
        assertEquals("2 St. Mary's Square, Pune 411001", text(screen, R.id.address));
        assertEquals("020-1111102", text(screen, R.id.contact));
        assertEquals("Pune", text(screen, R.id.district));
        assertEquals("Maharashtra", text(screen, R.id.state));
        assertEquals("Alpha Demo Bank", text(screen, R.id.txt_bname));

        screen.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text gives each field a label on its own line, in the order bank, IFSC, MICR,
        // address, contact, district, state.
        assertEquals("Bank Name: Alpha Demo Bank\nIFSC Code: ALPH0000102\nMICR Code: 411900102\n"
                + "Address: 2 St. Mary's Square, Pune 411001\nContact Number: 020-1111102\nDistrict: Pune\n"
                + "State: Maharashtra", share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.imgView_rate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=beldalor.emireminder",
                shadowOf(screen).getNextStartedActivity().getDataString());

        // With no active network, tapping share shows a toast and starts nothing.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btnShare).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Leaving through the back icon finishes the screen and writes at least one log entry
        // under the "Ads" tag.
        screen.findViewById(R.id.backicon).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    @Test
    public void branchWithoutARowShowsBlankCodes() {
        // Bank 1 has no branch in district 4, so the four code fields are blank. The district
        // still shows because it comes from the extras.
        ResultScreen screen = start(ResultScreen.class, "bankname", "Alpha Demo Bank", "statename", "Goa",
                "district", "North Goa", "branch", "Panaji", "flag", 0, "stateId", 3, "bankId", 1, "distId", 4);
        assertEquals("", text(screen, R.id.ifsc_Code));
        assertEquals("", text(screen, R.id.micr_code));
        assertEquals("", text(screen, R.id.address));
        assertEquals("", text(screen, R.id.contact));
        assertEquals("North Goa", text(screen, R.id.district));
    }

    @Test
    public void favouriteBranchShowsItsSavedRow() {
        // The insert gives values by column position: branch, IFSC, MICR, address, contact. The
        // screen is then opened with flag 1 and no ids, so what it shows can only come from this
        // saved row.
        new IfscDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("insert into Favourite values "
                + "('Panaji', 'BHSB0000401', '403900401', '5 Church Square, Panaji 403001', '0832-2222401')");
        ResultScreen screen = start(ResultScreen.class, "bankname", "Bharat Sample Bank", "statename", "Goa",
                "district", "North Goa", "branch", "Panaji", "flag", 1);
        assertEquals("BHSB0000401", text(screen, R.id.ifsc_Code));
        assertEquals("0832-2222401", text(screen, R.id.contact));
    }
}
