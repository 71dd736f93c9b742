/*
 * Collects a new payment reminder from a form, stores it through ReminderRepository and schedules
 * a repeating broadcast alarm for it. onCreate builds the date, time and category dialogs before
 * bindViews, because bindViews reads the dialogs' date and time pickers to fill in the starting
 * date and time text. Clicks on the fields and dialog buttons go through onClick, which keeps
 * dateString, hour, minute and amPmIndex current. saveReminder validates the text fields, inserts
 * a BookRecord and passes the new row id to scheduleAlarm, which turns those shared fields into
 * alarm times. The category saved comes from the static Sky_EMI_Screen.selectedCategory, not from
 * a field of this class.
 */
package beldalor.emireminder.ReminderUI;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import book.BookRecord;
import app.reminder.ReminderRepository;
import beldalor.emireminder.R;
import beldalor.emireminder.ReminderUI.utils.ReminderReceiver;
import beldalor.emireminder.SkyUI.Sky_EMI_Screen;

public class ReminderActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    ReminderRepository database;

    /**
     * View Initializations
     */
    private TimePicker timePicker;
    private DatePicker datePicker;
    private Button dateOkButton;
    private Button dateCancelButton;
    private Button timeOkButton;
    private Button timeCancelButton;
    private Button addReminderButton;
    private Dialog dateDialog;
    private Dialog timeDialog;
    private EditText dateEdit;
    private EditText timeEdit;
    private Dialog addCategoryDialog;
    private EditText categoryEdit;
    private ImageView backIcon;


    /**
     * Reminder values Holder Fields
     */
    EditText titleEdit;
    EditText amountEdit;
    private EditText detailsEdit;


    /**
     * Reminder Properties
     */
    Spinner remindBeforeSpinner;
    Spinner repeatSpinner;
    /**
     * Each position of the remind-before spinner maps to a day offset added to the picked date. 0
     * keeps the date, and -5 moves the reminder five days earlier. The spinner's entries must
     * match this order and length, or a later position throws ArrayIndexOutOfBoundsException.
     */
    int[] remindBeforeOffsets = {0, -1, -2, -5};
    /**
     * Months between repeats, indexed by the repeat spinner's position in the same way as
     * remindBeforeOffsets.
     */
    int[] repeatMonths = {1, 3, 6, 12};

    /**
     * The values from the selections
     */
    int remindBeforeDays = 1;
    /**
     * Replaced by the spinner listeners in bindViews whenever a selection is reported;
     * saveReminder and scheduleAlarm read whatever value is current.
     */
    int repeatInterval = 1;

    /**
     * Selected Date Format
     */
    private String dateString;

    /**
     * String array containing months
     */
    private String monthNames[] = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    /**
     * amPm, hour, amPmIndex and minute hold the last chosen time. hour is kept at 0 to 11 after
     * conversion, and amPmIndex is 0 for AM and 1 for PM. bindViews and the time OK button set
     * them, and scheduleAlarm feeds them to Calendar.HOUR, MINUTE and AM_PM.
     */
    private String amPm;
    private int hour;
    int amPmIndex;
    private int minute;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;
    BookRecord reminder;
    /**
     * Set to 0, 1 or 2 by the paid, missed and complete radio buttons; these are the values
     * ViewChartActivity groups by. It stays 0 if no radio change is reported.
     */
    private int status = 0;
    RadioButton paidRadio;
    RadioButton missedRadio;
    RadioButton completeRadio;


    /**
     * Nothing is inserted when the name is blank. A row id above zero counts as success, and the
     * toast reports which case happened; the dialog is hidden either way.
     */
    private void addCategory() {
        if (!validateCategory())
            return;
        long id = database.insertCategory(categoryEdit.getText().toString());
        addCategoryDialog.hide();
        if (id > 0)
            Toast.makeText(this, "Category Added", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, "Error in adding category", Toast.LENGTH_LONG).show();
    }

    private void saveReminder() {

        // The && chain stops at the first empty field, so only one "Enter ..." toast shows per
        // attempt.
        if (validateTitle() && validateDetails() && validateAmount()) {
            ReminderRepository repository = new ReminderRepository(this);
            reminder = new BookRecord();
            reminder.setCategory(Sky_EMI_Screen.selectedCategory);
            reminder.setStatus(status);
            reminder.setTitle(titleEdit.getText().toString());
            // parseInt needs whole-number digits within int range, while validateAmount only
            // checks that the text is non-blank.
            reminder.setAmount(Integer.parseInt(amountEdit.getText().toString()));
            // The record keeps the offset-shifted reminder date here, while setSelectedDate keeps
            // the date exactly as picked.
            reminder.setReminderDate(computeReminderDate());
            reminder.setSelectedDate(dateString);
            reminder.setDetails(detailsEdit.getText().toString());
            reminder.setRemindCycle(repeatInterval);
            reminder.setReminderTime(timeEdit.getText().toString());
            // The row id becomes the alarm's request code, so each saved reminder gets its own
            // PendingIntent; when the insert fails, no alarm is set.
            long id = repository.insertReminder(reminder);
            if (id > 0) {
                // computeReminderDate runs again here and gives the same shifted date as the
                // stored one, since dateString and remindBeforeDays have not changed in between.
                scheduleAlarm((int) id, titleEdit.getText().toString(), computeReminderDate(), Sky_EMI_Screen.selectedCategory);
                titleEdit.setText("");
                amountEdit.setText("");
                detailsEdit.setText("");
                Toast.makeText(this, "Reminder Added", Toast.LENGTH_LONG).show();
                // The form closes only after a successful save; on failure the typed text stays,
                // so the user can try again.
                finish();
            } else {
                Toast.makeText(this, "Error in Adding Reminder", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Needs setupDateDialog and setupTimeDialog to have run first, because datePicker and
     * timePicker are found inside those dialogs.
     */
    private void bindViews() {

        remindBeforeSpinner = (Spinner) findViewById(R.id.sp_remind_before);
        repeatSpinner = (Spinner) findViewById(R.id.sp_repeat);

        titleEdit = (EditText) findViewById(R.id.ed_reminder_add_title);
        amountEdit = (EditText) findViewById(R.id.ed_reminder_add_amount);
        dateEdit = (EditText) findViewById(R.id.ed_date);
        timeEdit = (EditText) findViewById(R.id.ed_time);
        detailsEdit = (EditText) findViewById(R.id.ed_reminder_add_details);

        paidRadio = (RadioButton) findViewById(R.id.rb_paid);
        missedRadio = (RadioButton) findViewById(R.id.rb_missed);
        completeRadio = (RadioButton) findViewById(R.id.rb_complete);

        paidRadio.setOnCheckedChangeListener(this);
        completeRadio.setOnCheckedChangeListener(this);
        missedRadio.setOnCheckedChangeListener(this);

        // Builds two forms of the same date: a display label for the field, and dateString in
        // d/M/yyyy with a 1-based month for computeReminderDate. For example, picker month 2 and
        // day 10 give "MAR 10,Y" and "10/3/Y".
        String date = monthNames[datePicker.getMonth()]
                + " " + datePicker.getDayOfMonth()
                + "," + datePicker.getYear();
        dateString = datePicker.getDayOfMonth() + "/" + (datePicker.getMonth() + 1) +
                "/" + datePicker.getYear();


        dateEdit.setText(date);

        // getHour and getMinute exist from API 23; older devices use the deprecated getCurrentHour
        // and getCurrentMinute, which give the same 0 to 23 hour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hour = timePicker.getHour();
            minute = timePicker.getMinute();
        } else {
            hour = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
        }

        amPm = "AM";
        amPmIndex = 0;

        // Converts the picker's 0–23 hour to 12-hour form. For example, 15 becomes 3 with PM and
        // amPmIndex 1. Noon and midnight keep hour 0, as Calendar.HOUR does for twelve, and show
        // as 12.
        if (hour >= 12) {
            amPm = "PM";
            amPmIndex = 1;
            hour = hour - 12;
        }


        // Minutes are not zero-padded, so five past three shows as "3:5 PM". This text is also
        // what saveReminder stores with setReminderTime.
        timeEdit.setText("" + (hour == 0 ? 12 : hour) + ":" + minute + " " + amPm);
        addReminderButton = (Button) findViewById(R.id.btn_add_reminder);

        // Both spinner listeners turn a position into the value at that index of the matching
        // array.
        repeatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                repeatInterval = repeatMonths[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        remindBeforeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                remindBeforeDays = remindBeforeOffsets[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The date and time fields open their dialogs on click instead of taking typed text.
        timeEdit.setOnClickListener(this);
        addReminderButton.setOnClickListener(this);
        dateEdit.setOnClickListener(this);

    }

    /**
     * Parses dateString and shifts it by remindBeforeDays. The output is d/M/yyyy with the 1-based
     * month, the form EditReminderActivity writes and MyBootReceiver reads.
     * Example: "10/3/Y" with offset -2 gives "8/3/Y".
     */
    private String computeReminderDate() {
        Calendar calendar = null;
        try {
            // Parsing back to a Date lets Calendar.add roll across month and year ends; for
            // example, "1/1/Y" with offset -2 gives the 30th of December of the year before.
            Date dateSelected = new SimpleDateFormat("dd/MM/yyyy").parse(dateString);
            calendar = Calendar.getInstance();
            calendar.setTime(dateSelected);
            calendar.add(Calendar.DATE, remindBeforeDays);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The month is written 1-based again, and scheduleAlarm subtracts one when it reads it
        // back.
        return calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);

    }

    /**
     * Fires ReminderReceiver with title and category extras at the given date and the chosen time,
     * then again every repeatInterval months. The reminder's id keeps its alarm apart from the others.
     */
    private void scheduleAlarm(int reminderId, String title, String date, String category) {
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(ReminderActivity.this, ReminderReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("category", category);

        // SECOND and MILLISECOND are not set, so they keep the current clock's values and the
        // alarm lands somewhere inside the chosen minute. A moment already past makes AlarmManager
        // fire at once.
        Calendar calendar = Calendar.getInstance();
        String dateParts[] = date.split("/");
        calendar.set(Calendar.DATE, Integer.parseInt(dateParts[0]));
        calendar.set(Calendar.MONTH, Integer.parseInt(dateParts[1]) - 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(dateParts[2]));
        // hour is 0 to 11 here, so HOUR together with AM_PM gives the 24-hour time; 3 with
        // amPmIndex 1 is 15:00.
        calendar.set(Calendar.HOUR, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.AM_PM, amPmIndex);


        // The same moment moved forward repeatInterval months gives the first repeat. Months differ
        // in length, so ReminderReceiver sets each later one from the first date and these extras.
        Calendar calendarRepeat = Calendar.getInstance();
        calendarRepeat.set(Calendar.DATE, Integer.parseInt(dateParts[0]));
        calendarRepeat.set(Calendar.MONTH, Integer.parseInt(dateParts[1]) - 1);
        calendarRepeat.set(Calendar.YEAR, Integer.parseInt(dateParts[2]));
        calendarRepeat.set(Calendar.HOUR, hour);
        calendarRepeat.set(Calendar.MINUTE, minute);
        calendarRepeat.set(Calendar.AM_PM, amPmIndex);
        // Example: a 10/3 date with repeatInterval 3 gives 10/6, and the interval passed to
        // setRepeating is the millisecond gap between the two.
        calendarRepeat.add(Calendar.MONTH, repeatInterval);
        intent.putExtra("reminder_id", reminderId);
        intent.putExtra("repeat_months", repeatInterval);
        intent.putExtra("alarm_time", calendar.getTimeInMillis());
        // Extras are not part of PendingIntent identity, so the request code tells reminders apart.
        pendingIntent = PendingIntent.getBroadcast(this, reminderId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The repeat interval is the span of the selected number of months
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), calendarRepeat.getTimeInMillis() - calendar.getTimeInMillis(), pendingIntent);

    }

    /**
     * Builds the add-category dialog without showing it, full width and as tall as its content;
     * its button goes through onClick to addCategory.
     */
    public void setupCategoryDialog() {
        addCategoryDialog = new Dialog(this);
        addCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addCategoryDialog.setContentView(R.layout.add_category_dialog);
        categoryEdit = (EditText) addCategoryDialog.findViewById(R.id.ed_add_category);
        addCategoryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button button = (Button) addCategoryDialog.findViewById(R.id.btn_add_category);
        button.setOnClickListener(this);
    }

    /**
     * The four validate methods share one pattern: the trimmed text must be non-empty, otherwise a
     * toast names the missing field and false is returned. Text made only of spaces counts as
     * empty.
     */
    public boolean validateAmount() {
        String text = amountEdit.getText().toString().trim();
        if (text.length() > 0)
            return true;
        else {
            Toast.makeText(this, "Enter Amount", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public boolean validateCategory() {
        String text = categoryEdit.getText().toString().trim();
        if (text.length() > 0)
            return true;
        else {
            Toast.makeText(this, "Enter Category", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public boolean validateDetails() {
        String text = detailsEdit.getText().toString().trim();
        if (text.length() > 0)
            return true;
        else {
            Toast.makeText(this, "Enter Details", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public boolean validateTitle() {
        String text = titleEdit.getText().toString().trim();
        if (text.length() > 0)
            return true;
        else {
            Toast.makeText(this, "Enter Title", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * The DatePicker starts at the current date, which bindViews copies into the date field when
     * the screen opens.
     */
    public void setupDateDialog() {

        dateDialog = new Dialog(this);
        dateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dateDialog.setContentView(R.layout.date_dialog);
        dateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dateOkButton = (Button) dateDialog.findViewById(R.id.btn_date_ok);
        dateCancelButton = (Button) dateDialog.findViewById(R.id.btn_date_cancel);
        dateCancelButton.setOnClickListener(this);
        dateOkButton.setOnClickListener(this);
        datePicker = (DatePicker) dateDialog.findViewById(R.id.dp_date_picker);

    }

    /**
     * The 12-hour display mode does not change what the picker returns, so the hour stays 0 to 23.
     * The AM/PM conversion in onClick and bindViews relies on that.
     */
    public void setupTimeDialog() {
        timeDialog = new Dialog(this);
        timeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeDialog.setContentView(R.layout.time_dialog);
        timeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        timeOkButton = (Button) timeDialog.findViewById(R.id.btn_time_ok);
        timeCancelButton = (Button) timeDialog.findViewById(R.id.btn_time_cancel);
        timeOkButton.setOnClickListener(this);
        timeCancelButton.setOnClickListener(this);
        timePicker = (TimePicker) timeDialog.findViewById(R.id.tp_time_picker);
        timePicker.setIs24HourView(false);
    }

    /**
     * A radio button reports both being checked and being unchecked. Only the checked one sets
     * status, and the unchecked event returns early. Switching from paid to missed therefore gives
     * status 1, whichever order the two events arrive in.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        switch (compoundButton.getId()) {

            case R.id.rb_paid:
                if (paidRadio.isChecked())
                    status = 0;
                else return;
                break;
            case R.id.rb_missed:
                if (missedRadio.isChecked())
                    status = 1;
                else return;
                break;
            case R.id.rb_complete:
                if (completeRadio.isChecked())
                    status = 2;
                else return;
                break;


        }
    }

    /**
     * One handler for every clickable view in the form and its dialogs, chosen by view id.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ed_date:
                dateDialog.show();
                break;

            case R.id.btn_date_cancel:
                dateDialog.dismiss();
                break;

            // Refreshes both date strings from the picker, the same way bindViews does at start.
            case R.id.btn_date_ok:

                String date = monthNames[datePicker.getMonth()]
                        + " " + datePicker.getDayOfMonth()
                        + "," + datePicker.getYear();

                dateString = datePicker.getDayOfMonth() + "/" + (datePicker.getMonth() + 1) +
                        "/" + datePicker.getYear();
                dateEdit.setText(date);
                dateDialog.dismiss();
                computeReminderDate();
                break;

            case R.id.ed_time:
                timeDialog.show();
                break;

            case R.id.btn_time_cancel:
                timeDialog.dismiss();
                break;

            // Repeats the hour and minute reading and the AM/PM conversion from bindViews for the
            // newly picked time.
            case R.id.btn_time_ok:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = timePicker.getHour();
                    minute = timePicker.getMinute();
                } else {
                    hour = timePicker.getCurrentHour();
                    minute = timePicker.getCurrentMinute();
                }

                amPm = "AM";
                amPmIndex = 0;

                if (hour >= 12) {
                    amPm = "PM";
                    amPmIndex = 1;
                    hour = hour - 12;
                }


                timeEdit.setText("" + (hour == 0 ? 12 : hour) + ":" + minute + " " + amPm);
                timeDialog.dismiss();

                break;

            case R.id.btn_add_reminder:
                saveReminder();
                break;

            case R.id.btn_add_category:
                addCategory();
                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        setTitle("New Reminder");

        setupDateDialog();
        setupTimeDialog();
        setupCategoryDialog();
        bindViews();

        // The back icon in the layout acts like the system back button.
        backIcon = (ImageView) findViewById(R.id.backicon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Writes the chosen item's text into the shared static selectedCategory, which
        // saveReminder reads when it builds the record.
        Sky_EMI_Screen.selectedCategory = adapterView.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The action bar's up arrow acts as back, and the event still goes to the superclass
            // afterwards.
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


}
