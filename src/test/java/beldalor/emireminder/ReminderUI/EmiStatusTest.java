/*
 * Robolectric tests for the EMI status screens: the tabbed list of reminders by status, the pie
 * chart of statuses, and the month picker of the reports screen. Each test starts with three
 * reminders in the repository, one with status 0 and two with status 1, built by
 * ReminderTest.reminder. Screens are read after ReminderTest.layout, so lists have rows and
 * spinners have delivered their selection. Status 0 is listed under Paid, 1 under Missed and 2
 * under Complete, matching the tab order.
 */
package beldalor.emireminder.ReminderUI;

import static beldalor.emireminder.ReminderUI.ReminderTest.layout;
import static beldalor.emireminder.ReminderUI.ReminderTest.reminder;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.reminder.ReminderRepository;
import beldalor.emireminder.R;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

@RunWith(RobolectricTestRunner.class)
public class EmiStatusTest {

    /**
     * Opened on the test application, so the reminders written here are the ones the screens read.
     */
    ReminderRepository repo;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        repo = new ReminderRepository(RuntimeEnvironment.getApplication());
        // Titles rent, bike and car are what the pages show; statuses 0, 1, 1 put one reminder on
        // Paid and two on Missed.
        repo.insertReminder(reminder("Home Loan", "rent", 300, "5/1/2030", 0));
        repo.insertReminder(reminder("Bike EMI", "bike", 100, "6/1/2030", 1));
        repo.insertReminder(reminder("Car EMI", "car", 200, "7/1/2030", 1));
    }

    /** The titles listed on the pager's current page, or its empty text. */
    static String currentPage(EmiStatusActivity a) {
        // Lays out first, so the page's RecyclerView has bound rows to read.
        layout(a);
        ViewPager pager = a.findViewById(R.id.vp_reminder);
        // Asks the pager's adapter for the fragment at the current position and takes its view;
        // the list and the empty text are looked up inside that page.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        RecyclerView list = page.findViewById(R.id.rv_page_reminder);
        // A list that is not visible means the page has no reminders, so its empty text is
        // returned, for example "No reminders" on Complete.
        if (list.getVisibility() != View.VISIBLE)
            return ((TextView) page.findViewById(R.id.tv_page_no_record)).getText().toString();
        // Each row's title is followed by ';', so the Missed page gives "bike;car;"; only rows
        // laid out as children of the list are read.
        String s = "";
        for (int i = 0; i < list.getChildCount(); i++)
            s += ((TextView) list.getChildAt(i).findViewById(R.id.tv_reminder_title)).getText() + ";";
        return s;
    }

    @Test
    public void tabsListTheRemindersOfTheirStatus() {
        EmiStatusActivity a = Robolectric.buildActivity(EmiStatusActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tbl_reminder);
        ViewPager pager = a.findViewById(R.id.vp_reminder);
        // Three tabs in status order, and the adapter has exactly one page per tab.
        assertEquals("Paid|Missed|Complete", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("rent;", currentPage(a));

        // Selecting a tab moves the pager to the page with the same index.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("bike;car;", currentPage(a));
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        // No reminder has status 2, so the Complete page shows its empty text instead of the list.
        assertEquals("No reminders", currentPage(a));
        tabs.getTabAt(0).select();
        assertEquals("rent;", currentPage(a));

        // The chart menu item starts ViewChartActivity; the up arrow is also checked to be shown.
        shadowOf(a).clickMenuItem(R.id.mnViewChart);
        assertEquals(ViewChartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the up arrow shows, and tapping it closes the screen
        assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void chartHasOneSlicePerStatusInUse() {
        ViewChartActivity a = Robolectric.buildActivity(ViewChartActivity.class).setup().get();
        PieChartView chart = a.findViewById(R.id.chart_view);
        assertTrue(chart.isChartRotationEnabled());
        // one paid and two missed of three: 33 and 66 (whole-number percent), no slice for complete
        List<SliceValue> slices = chart.getPieChartData().getValues();
        assertEquals(2, slices.size());
        assertEquals(33f, slices.get(0).getValue(), 0);
        assertEquals(Color.parseColor("#FF4444"), slices.get(0).getColor());
        assertEquals(66f, slices.get(1).getValue(), 0);
        assertEquals(Color.parseColor("#99CC00"), slices.get(1).getColor());

        // A status 2 reminder makes four in all: 1 paid, 2 missed and 1 complete, so a third slice
        // appears with value 25 and the paid slice would be 25 as well.
        repo.insertReminder(reminder("Others", "tv", 50, "8/1/2030", 2));
        // A new chart activity is built to read the chart that includes the added reminder.
        slices = Robolectric.buildActivity(ViewChartActivity.class).setup().get().chartView.getPieChartData().getValues();
        assertEquals(3, slices.size());
        assertEquals(25f, slices.get(2).getValue(), 0);
        assertEquals(Color.parseColor("#33B5E5"), slices.get(2).getColor());

        // Home on the first chart activity closes it.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void reportsPicksAMonth() {
        ReportsActivity a = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        Spinner months = a.findViewById(R.id.sp_month_wise);
        // The month spinner lists the twelve months in calendar order, January at position 0.
        assertEquals(12, months.getCount());
        assertEquals("January", months.getItemAtPosition(0));
        assertEquals("December", months.getItemAtPosition(11));
        assertNotNull(a.findViewById(R.id.rv_month_wise_data));
        // Position 2 is March, which the screen keeps 1-based, so selectedMonth becomes 3; the
        // layout call is what lets the spinner deliver the selection.
        months.setSelection(2);
        layout(a);
        assertEquals(3, a.selectedMonth);
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }
}
