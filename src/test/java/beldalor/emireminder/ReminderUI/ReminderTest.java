/*
 * Robolectric tests for the reminder feature: the category screen, the Add and Edit screens, the
 * reminder list, the repository, and the receivers and service that schedule alarms and post
 * notifications. Shared helpers build BookRecord rows and drive the Add screen through its date
 * and time dialogs. Other helpers lay screens out, idle the main looper, and read scheduled alarms
 * from the shadow AlarmManager keyed by their title extra. Tests write through ReminderRepository
 * directly or through the screens, then check stored rows, views, scheduled alarms and posted
 * notifications. Dates are day/month/year and times are 12-hour, both with unpadded numbers, as in
 * "3:5 PM".
 */
package beldalor.emireminder.ReminderUI;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TreeMap;

import app.reminder.ReminderRepository;
import beldalor.emireminder.R;
import beldalor.emireminder.ReminderUI.utils.AlarmReceiver;
import beldalor.emireminder.ReminderUI.utils.AlarmService;
import beldalor.emireminder.ReminderUI.utils.ReminderReceiver;
import beldalor.emireminder.SkyUI.Sky_EMI_Screen;
import book.BookRecord;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    Application app;
    /**
     * Opened on the test application, so it shares the store the screens read and write.
     */
    ReminderRepository repo;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        app = RuntimeEnvironment.getApplication();
        repo = new ReminderRepository(app);
    }

    /**
     * Advances the main looper clock by 500 ms and runs every task due by then, including delayed
     * posts and not only those due now.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lays the screen out, so lists have rows and spinners report their selection. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Exact 480 by 1600 specs give the window a fixed size, so the RecyclerView creates child
        // rows that getChildAt can return.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        // Idles after layout, so callbacks posted during it, such as spinner selections, run
        // before the test reads the screen.
        idle();
    }

    /**
     * Builds an unsaved record with the given category, title, amount, day/month/year date and
     * status; details become "details of " plus the title, both dates are the same, the time is
     * 9:30 AM and the remind cycle is 1. Status 0 lists as Paid, 1 as Missed and 2 as Complete.
     */
    static BookRecord reminder(String category, String title, int amount, String date, int status) {
        BookRecord r = new BookRecord();
        r.setCategory(category);
        r.setTitle(title);
        r.setAmount(amount);
        r.setDetails("details of " + title);
        r.setReminderDate(date);
        r.setSelectedDate(date);
        r.setReminderTime("9:30 AM");
        r.setRemindCycle(1);
        r.setStatus(status);
        return r;
    }

    /**
     * Reads the text of the view with that id under v; the cast fails if the view is not a
     * TextView.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Fails unless exactly one notification has been posted, then returns it.
     */
    Notification onlyNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    @Test
    public void categoryScreenOpensItsScreensAndTheStorePage() {
        Activity a = Robolectric.buildActivity(Sky_EMI_Screen.class).setup().get();
        // A tile click stores its category in the static selectedCategory and opens the Add
        // screen.
        a.findViewById(R.id.car_loan).performClick();
        assertEquals("Car Loan", Sky_EMI_Screen.selectedCategory);
        assertEquals(ReminderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Three more openings make four in all; the last one leaves Others as the category.
        for (int id : new int[]{R.id.bike_emi, R.id.home_loan, R.id.emi_others})
            a.findViewById(id).performClick();
        assertEquals("Others", Sky_EMI_Screen.selectedCategory);
        // the interstitial is asked for on the 1st and the 4th opening
        int loads = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
            if (item.msg.startsWith("Loading interstitial")) loads++;
        assertEquals(2, loads);
        // Drops the start intents queued by the tile clicks, so the next getNextStartedActivity
        // returns the status tile's intent.
        shadowOf(a).clearNextStartedActivities();

        a.findViewById(R.id.emi_status).performClick();
        assertEquals(EmiStatusActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.managementemi).performClick();
        assertEquals(HomeAppActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The ad image starts a view intent whose URL ends with one of three app ids; any of the
        // three is accepted.
        a.findViewById(R.id.iv_ad).performClick();
        String url = shadowOf(a).getNextStartedActivity().getDataString();
        assertTrue(url, url.endsWith("id=beldalor.autowallpaperchanger") || url.endsWith("id=beldalor.allcalculator") || url.endsWith("id=beldalor.fmradio"));
        // From here Robolectric fails any start that no activity resolves, so the second click
        // takes the path that shows the toast.
        shadowOf(app).checkActivities(true);
        a.findViewById(R.id.iv_ad).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * One year past the current one, so dates the tests pick lie in the future whenever they run.
     */
    static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /** Fills the Add screen for day/month of next year at 3:05 PM, Missed, every 3 months, and saves. */
    static ReminderActivity save(ReminderActivity a, String category, String title, int day, int month, int remindBefore) {
        // Uses year NEXT_YEAR and repeat position 1; remindBefore is a spinner position, where 2
        // stores the date two days earlier and 0 keeps it, as the stored rows show.
        return save(a, category, title, NEXT_YEAR, day, month, remindBefore, 1);
    }

    /**
     * Month is 1-based here; the record is saved with status Missed and the given remind-before
     * and repeat positions.
     */
    static ReminderActivity save(ReminderActivity a, String category, String title, int year, int day, int month, int remindBefore, int repeat) {
        // The Add screen stores the category held in this static, as a category tile would have
        // set it.
        Sky_EMI_Screen.selectedCategory = category;
        ((EditText) a.findViewById(R.id.ed_reminder_add_title)).setText(title);
        ((EditText) a.findViewById(R.id.ed_reminder_add_details)).setText("HDFC");
        ((EditText) a.findViewById(R.id.ed_reminder_add_amount)).setText("2500");
        // The date field opens a dialog whose picker takes a 0-based month, hence month - 1 below.
        a.findViewById(R.id.ed_date).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((DatePicker) d.findViewById(R.id.dp_date_picker)).updateDate(year, month - 1, day);
        d.findViewById(R.id.btn_date_ok).performClick();
        // The time field opens a new dialog, so the latest dialog is fetched again; 15:05 shows as
        // "3:5 PM".
        a.findViewById(R.id.ed_time).performClick();
        d = ShadowDialog.getLatestDialog();
        ((TimePicker) d.findViewById(R.id.tp_time_picker)).setHour(15);
        ((TimePicker) d.findViewById(R.id.tp_time_picker)).setMinute(5);
        d.findViewById(R.id.btn_time_ok).performClick();
        // Missed is stored as status 1.
        a.findViewById(R.id.rb_missed).performClick();
        ((Spinner) a.findViewById(R.id.sp_remind_before)).setSelection(remindBefore);
        ((Spinner) a.findViewById(R.id.sp_repeat)).setSelection(repeat);
        // Lays out so both spinners deliver their selection before the save reads them.
        layout(a);
        a.findViewById(R.id.btn_add_reminder).performClick();
        return a;
    }

    /**
     * Builds the Add screen and lays it out, so its spinners report selections before save uses
     * them.
     */
    static ReminderActivity addScreen() {
        ReminderActivity a = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        layout(a);
        return a;
    }

    /** The scheduled alarms for receiver, by the title they carry. */
    Map<String, ShadowAlarmManager.ScheduledAlarm> alarmsFor(Class<?> receiver) {
        // A TreeMap keeps the titles sorted, so the key set prints as "[Car loan, Rent]"; if two
        // alarms carry the same title, only the last one read is kept.
        Map<String, ShadowAlarmManager.ScheduledAlarm> byTitle = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // The shadow PendingIntent returns the Intent it wraps; only intents aimed at the
            // receiver class are kept.
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (fired.getComponent().getClassName().equals(receiver.getName()))
                byTitle.put(fired.getStringExtra("title"), alarm);
        }
        return byTitle;
    }

    /**
     * Formats a time as year-month-day in local time with an unpadded, 1-based month and day, so 8
     * March of NEXT_YEAR gives NEXT_YEAR + "-3-8".
     */
    static String day(long ms) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(ms);
        return at.get(Calendar.YEAR) + "-" + (at.get(Calendar.MONTH) + 1) + "-" + at.get(Calendar.DATE);
    }

    @Test
    public void addChecksTheFieldsThenStoresEachReminderWithItsOwnAlarm() {
        ReminderActivity a = addScreen();
        View save = a.findViewById(R.id.btn_add_reminder);
        // The fields are checked in the order title, details, amount; each save with one still
        // empty shows that field's toast.
        save.performClick();
        assertEquals("Enter Title", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.ed_reminder_add_title)).setText("Car loan");
        save.performClick();
        assertEquals("Enter Details", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.ed_reminder_add_details)).setText("HDFC");
        save.performClick();
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());

        // Remind-before position 2 on 10 March; the fields show the picked date and the 12-hour
        // time with unpadded minutes.
        save(a, "Car EMI", "Car loan", 10, 3, 2);
        assertEquals("MAR 10," + NEXT_YEAR, ((EditText) a.findViewById(R.id.ed_date)).getText().toString());
        assertEquals("3:5 PM", ((EditText) a.findViewById(R.id.ed_time)).getText().toString());
        assertEquals("Reminder Added", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // A second reminder on 31 December with no days before, so its reminder date equals the
        // picked date.
        save(addScreen(), "Home Loan", "Rent", 31, 12, 0);
        ArrayList<BookRecord> stored = repo.getAllReminders();
        // The first listed record serves as the lookup key for its own row.
        BookRecord r = repo.getReminderById(stored.get(0)).get(0);
        // The reminder date is the picked date less two days, 10/3 to 8/3, while the selected date
        // stays as picked; repeat position 1 is stored as cycle 3 and Missed as status 1.
        assertEquals("Car EMI|Car loan|2500|HDFC|8/3/" + NEXT_YEAR + "|10/3/" + NEXT_YEAR + "|3:5 PM|3|1",
                r.getCategory() + "|" + r.getTitle() + "|" + r.getAmount() + "|" + r.getDetails() + "|" + r.getReminderDate()
                        + "|" + r.getSelectedDate() + "|" + r.getReminderTime() + "|" + r.getRemindCycle() + "|" + r.getStatus());
        assertEquals("31/12/" + NEXT_YEAR, repo.getReminderById(stored.get(1)).get(0).getReminderDate());

        // each reminder its own alarm: two days before the picked date at the picked time, every 3 months
        Map<String, ShadowAlarmManager.ScheduledAlarm> scheduled = alarmsFor(ReminderReceiver.class);
        assertEquals("[Car loan, Rent]", scheduled.keySet().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get("Car loan");
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Minutes are padded here by hand with ":0", which suits the 5 picked.
        assertEquals(NEXT_YEAR + "-3-8 15:05", day(alarm.getTriggerAtMs()) + " " + at.get(Calendar.HOUR_OF_DAY) + ":0" + at.get(Calendar.MINUTE));
        // The expected interval is three calendar months after the first trigger, computed with
        // Calendar because months differ in length; 1000 ms of slack is allowed.
        at.add(Calendar.MONTH, 3);
        assertEquals(at.getTimeInMillis() - alarm.getTriggerAtMs(), alarm.getIntervalMs(), 1000);
        assertEquals(NEXT_YEAR + "-12-31", day(scheduled.get("Rent").getTriggerAtMs()));
        // The alarm intent carries the category as well as the title.
        assertEquals("Home Loan", shadowOf(scheduled.get("Rent").operation).getSavedIntent().getStringExtra("category"));

        // the alarm fires at its first time and again at its next repeat, naming its own reminder
        try {
            // A PendingIntent that is cancelled after its first send throws on the second, which
            // fails the test.
            alarm.operation.send();
            alarm.operation.send();
        } catch (PendingIntent.CanceledException e) {
            fail("the alarm fired only once");
        }
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every posted notification names the car loan reminder and its category, never the other
        // reminder.
        for (Notification n : shadowOf(nm).getAllNotifications())
            assertEquals("Car loan\nCar EMI", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void monthlyRepeatKeepsTheChosenDayOfTheMonth() throws PendingIntent.CanceledException {
        // from 31 January some years back, a firing sets the next one on the 31st, or on the last
        // day of a shorter month, at the chosen time
        save(addScreen(), "Car EMI", "Car loan", NEXT_YEAR - 3, 31, 1, 0, 0);
        // Repeat position 0 is monthly, and the start lies three years back; firing once must set
        // the next alarm on the next matching day after now, not one month after the old start.
        alarmsFor(ReminderReceiver.class).get("Car loan").operation.send();
        idle();
        long now = System.currentTimeMillis();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarmsFor(ReminderReceiver.class).get("Car loan").getTriggerAtMs());
        // The next firing is after now and within 32 days, which a monthly repeat always meets.
        assertTrue(at.getTimeInMillis() > now && at.getTimeInMillis() < now + Duration.ofDays(32).toMillis());
        // Day 31 in long months, otherwise the month's last day, such as 30 in April; the time
        // stays at 15:5 as picked.
        assertEquals(Math.min(31, at.getActualMaximum(Calendar.DATE)) + " 15:5", at.get(Calendar.DATE) + " " + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
    }

    @Test
    public void reminderDateShiftAndTwelveHourTime() {
        ReminderActivity a = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        // computeReminderDate: day shift across month and year ends, month given 1-based
        String[][] cases = {{"10/3/2030", "0", "10/3/2030"}, {"2/3/2030", "-2", "28/2/2030"}, {"3/1/2030", "-5", "29/12/2029"}};
        // 2/3/2030 less two days is 28/2 because 2030 has no 29 February, and 3/1/2030 less five
        // crosses back into 2029.
        for (String[] c : cases) {
            // dateString is private, so it is set by reflection; remindBeforeDays holds a signed
            // day shift, negative for days before.
            ReflectionHelpers.setField(a, "dateString", c[0]);
            a.remindBeforeDays = Integer.parseInt(c[1]);
            assertEquals(c[2], ReflectionHelpers.callInstanceMethod(a, "computeReminderDate"));
        }
        // the time dialog writes the 0-23 hour in 12-hour form
        int[][] times = {{9, 45}, {12, 0}, {0, 30}, {23, 59}};
        // Hour 0 shows as 12 AM and hour 12 as 12 PM; minutes are not padded, so 0 minutes shows
        // as "0".
        String[] shown = {"9:45 AM", "12:0 PM", "12:30 AM", "11:59 PM"};
        for (int i = 0; i < times.length; i++) {
            // Each round opens a fresh time dialog and confirms it with OK.
            a.findViewById(R.id.ed_time).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ((TimePicker) d.findViewById(R.id.tp_time_picker)).setHour(times[i][0]);
            ((TimePicker) d.findViewById(R.id.tp_time_picker)).setMinute(times[i][1]);
            d.findViewById(R.id.btn_time_ok).performClick();
            assertEquals(shown[i], ((EditText) a.findViewById(R.id.ed_time)).getText().toString());
        }
    }

    @Test
    public void listShowsEveryReminderOrTheEmptyTextAndSorts() {
        // With an empty store the empty text is shown and the list is hidden.
        HomeAppActivity a = Robolectric.buildActivity(HomeAppActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_record).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rv_reminder).getVisibility());

        repo.insertReminder(reminder("Home Loan", "rent", 300, "5/1/2030", 0));
        repo.insertReminder(reminder("Bike EMI", "Bike", 100, "6/1/2030", 1));
        repo.insertReminder(reminder("Car EMI", "apple", 200, "7/1/2030", 2));
        // The list is read when the screen is set up, so a new activity is built after the
        // inserts.
        a = Robolectric.buildActivity(HomeAppActivity.class).setup().get();
        layout(a);
        RecyclerView rv = a.findViewById(R.id.rv_reminder);
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_record).getVisibility());
        assertEquals(3, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        // The first row is the first inserted reminder, showing title, category, amount, reminder
        // date and time.
        assertEquals("rent|Home Loan|300|5/1/2030|9:30 AM", text(row, R.id.tv_reminder_title) + "|" + text(row, R.id.tv_reminder_category) + "|"
                + text(row, R.id.tv_reminder_amount) + "|" + text(row, R.id.tv_reminder_date) + "|" + text(row, R.id.tv_reminder_time));

        // the filter item opens the sort dialog; Done lists them again in the chosen order
        shadowOf(a).clickMenuItem(R.id.mn_filer);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Title sort ignores case: apple comes before Bike, which plain character order would
        // reverse.
        d.findViewById(R.id.rb_sort_by_title).performClick();
        d.findViewById(R.id.btn_sort_done).performClick();
        // Done closes the dialog before the list is checked again.
        assertFalse(d.isShowing());
        layout(a);
        assertEquals("apple", text(rv.getChildAt(0), R.id.tv_reminder_title));
        assertEquals("Bike", text(rv.getChildAt(1), R.id.tv_reminder_title));
    }

    @Test
    public void repositoryStoresFindsSortsUpdatesAndDeletes() {
        // insertReminder returns the new row id, used below as the lookup key.
        long id = repo.insertReminder(reminder("Bike EMI", "rent", 300, "15/1/2030", 2));
        repo.insertReminder(reminder("Home Loan", "Bike", 100, "6/12/2029", 1));
        repo.insertReminder(reminder("Car EMI", "apple", 200, "4/2/2030", 1));
        assertTrue(id > 0);
        BookRecord key = new BookRecord();
        key.setReminderId((int) id);
        BookRecord r = repo.getReminderById(key).get(0);
        assertEquals("Bike EMI|rent|300|2", r.getCategory() + "|" + r.getTitle() + "|" + r.getAmount() + "|" + r.getStatus());
        // Two reminders have status 1 and none has status 0.
        assertEquals(2, repo.getRemindersByStatus(1).size());
        assertEquals("rent", repo.getRemindersByStatus(2).get(0).getTitle());
        assertEquals(0, repo.getRemindersByStatus(0).size());

        // Amount sorts ascending: 100, 200, 300 gives Bike, apple, rent.
        assertEquals("Bike,apple,rent", titles(repo.getRemindersSorted("amount")));
        // Category sorts Bike EMI, Car EMI, Home Loan, giving rent, apple, Bike.
        assertEquals("rent,apple,Bike", titles(repo.getRemindersSorted("category")));
        // both date columns sort by year, month, then day, not as text
        assertEquals("Bike,rent,apple", titles(repo.getRemindersSorted("user_selected_Date")));
        assertEquals("Bike,rent,apple", titles(repo.getRemindersSorted("reminder_date")));
        // Title sort ignores case here too, as in the list's sort dialog.
        assertEquals("apple,Bike,rent", titles(repo.getRemindersSorted("title")));

        r.setTitle("rent due");
        r.setStatus(0);
        // updateReminder returns the number of rows changed, 1 for the existing id.
        assertEquals(1, repo.updateReminder(r));
        r = repo.getReminderById(key).get(0);
        assertEquals("rent due|0", r.getTitle() + "|" + r.getStatus());
        assertEquals(1, repo.deleteReminder(key));
        assertEquals(0, repo.getReminderById(key).size());
        // A second delete and an update of the deleted id both change 0 rows.
        assertEquals(0, repo.deleteReminder(key));
        assertEquals(0, repo.updateReminder(key));
    }

    /**
     * Joins the titles with commas in list order, with no comma after the last, such as
     * "apple,Bike,rent".
     */
    static String titles(ArrayList<BookRecord> list) {
        StringBuilder s = new StringBuilder();
        for (BookRecord r : list) s.append(s.length() > 0 ? "," : "").append(r.getTitle());
        return s.toString();
    }

    @Test
    public void rowOpensTheEditScreenWhichSavesTheChanges() {
        repo.insertReminder(reminder("Bike EMI", "Bike", 100, "6/1/2030", 0));
        long id = repo.insertReminder(reminder("Car Loan", "car", 900, "7/2/2030", 1));
        HomeAppActivity home = Robolectric.buildActivity(HomeAppActivity.class).setup().get();
        layout(home);
        ((RecyclerView) home.findViewById(R.id.rv_reminder)).getChildAt(1).performClick();
        // Tapping the second row, car, starts the Edit screen with that row's id in reminder_id.
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(id, edit.getIntExtra("reminder_id", 0));

        EditReminderActivity a = Robolectric.buildActivity(EditReminderActivity.class, edit).setup().get();
        layout(a);
        Spinner categories = a.findViewById(R.id.sp_edit_category);
        // The category spinner has eight entries and starts on the stored category.
        assertEquals(8, categories.getCount());
        assertEquals("Car Loan", categories.getSelectedItem());
        EditText title = a.findViewById(R.id.ed_reminder_edit_title);
        assertEquals("car|900|details of car|7/2/2030|9:30 AM", title.getText() + "|"
                + ((EditText) a.findViewById(R.id.ed_reminder_edit_amount)).getText() + "|"
                + ((EditText) a.findViewById(R.id.ed_reminder_edit_details)).getText() + "|"
                + ((EditText) a.findViewById(R.id.ed_edit_date)).getText() + "|"
                + ((EditText) a.findViewById(R.id.ed_edit_time)).getText());
        // A title of only a space counts as empty, so the save is refused and the screen stays
        // open.
        title.setText(" ");
        a.findViewById(R.id.btn_edit_reminder).performClick();
        assertEquals("Enter Title", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // only the title changes: the stored date (shifted a day before) and status Missed stay
        assertTrue(((RadioButton) a.findViewById(R.id.rb_missed)).isChecked());
        title.setText("car loan");
        // A valid title saves and closes the screen.
        a.findViewById(R.id.btn_edit_reminder).performClick();
        assertTrue(a.isFinishing());
        BookRecord key = new BookRecord();
        key.setReminderId((int) id);
        BookRecord r = repo.getReminderById(key).get(0);
        // The selected date 7/2/2030 is kept and the reminder date is stored as 6/2/2030, one day
        // before it, though the inserted record held 7/2/2030 in both.
        assertEquals("Car Loan|car loan|900|7/2/2030|6/2/2030|1", r.getCategory() + "|" + r.getTitle() + "|" + r.getAmount()
                + "|" + r.getSelectedDate() + "|" + r.getReminderDate() + "|" + r.getStatus());
    }

    @Test
    public void deleteRemovesTheReminder() {
        repo.insertReminder(reminder("Bike EMI", "Bike", 100, "6/1/2030", 0));
        repo.insertReminder(reminder("Car Loan", "car", 900, "7/2/2030", 1));
        HomeAppActivity a = Robolectric.buildActivity(HomeAppActivity.class).setup().get();
        layout(a);
        RecyclerView rv = a.findViewById(R.id.rv_reminder);
        // Deletes the first row, Bike; a new layout refreshes the shown rows.
        rv.getChildAt(0).findViewById(R.id.btn_reminder_delete).performClick();
        layout(a);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("car", text(rv.getChildAt(0), R.id.tv_reminder_title));
        // The reminder is gone from the store as well as from the list.
        assertEquals("car", titles(repo.getAllReminders()));
    }

    @Test
    public void firedAlarmPostsTheReminderNotification() {
        // Sends the broadcast straight to the receiver with the two extras an alarm intent
        // carries.
        app.sendBroadcast(new Intent(app, ReminderReceiver.class).putExtra("title", "Car loan").putExtra("category", "Car EMI"));
        idle();
        Notification n = onlyNotification();
        assertEquals("Emi Reminder", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The body is the title and the category on two lines.
        assertEquals("Car loan\nCar EMI", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void wakefulAlarmHandsItsExtrasToTheServiceWhichNotifies() {
        // The receiver forwards the title and category extras to AlarmService.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("title", "Rent").putExtra("category", "Home Loan"));
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        assertEquals("Rent", started.getStringExtra("title"));
        // create() does not deliver the intent, so onHandleIntent is called directly with the
        // started intent.
        Robolectric.buildService(AlarmService.class, started).create().get().onHandleIntent(started);
        // The latest wake lock is released once the work is done.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        Notification n = onlyNotification();
        // The notification is posted on channel-01, which the NotificationManager holds by then.
        assertEquals("channel-01", n.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("channel-01"));
        assertEquals("Emi Reminder", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Rent\nHome Loan", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void bootSchedulesTheAddedRemindersStillAheadThisYear() {
        // Two reminders saved with reminder dates 8 March and 31 December of NEXT_YEAR.
        save(addScreen(), "Car EMI", "Car loan", 10, 3, 2);
        save(addScreen(), "Home Loan", "Rent", 31, 12, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // an alarm on each stored date that this year still has ahead, on that date
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        Map<String, String> expected = new TreeMap<>();
        // Checks use the current year, not NEXT_YEAR; GregorianCalendar dates fall at midnight, so
        // on 8 March itself that date is not after now and Car loan is not expected.
        if (new GregorianCalendar(year, Calendar.MARCH, 8).after(now)) expected.put("Car loan", year + "-3-8");
        if (new GregorianCalendar(year, Calendar.DECEMBER, 31).after(now)) expected.put("Rent", year + "-12-31");
        Map<String, String> booted = new TreeMap<>();
        // Boot alarms go to AlarmReceiver, so only those are compared, each reduced to its day.
        for (Map.Entry<String, ShadowAlarmManager.ScheduledAlarm> e : alarmsFor(AlarmReceiver.class).entrySet())
            booted.put(e.getKey(), day(e.getValue().getTriggerAtMs()));
        assertEquals(expected, booted);
    }
}
