/*
 * Edits one stored reminder identified by the reminder_id extra. onCreate builds the date and time
 * dialogs first, because initViews reads their pickers for the default field text. After that,
 * loadReminder overwrites the fields with the stored record. Spinner, radio and dialog listeners
 * keep selectedCategory, remindBeforeDays, repeatDays, status, selectedDate and the time text up
 * to date. saveReminder builds a fresh record from these, writes it through
 * ReminderRepository.updateReminder and finishes on success.
 */
package beldalor.emireminder.ReminderUI;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import book.BookRecord;
import app.reminder.ReminderRepository;
import beldalor.emireminder.R;

public class EditReminderActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    Spinner remindBeforeSpinner,categorySpinner,repeatSpinner;
    EditText titleEdit, amountEdit, detailsEdit, dateEdit,timeEdit;

    BookRecord reminder;
    /**
     * Defaults to 0 when the extra is missing, and loadReminder then looks up id 0.
     */
    int reminderId;
    ReminderRepository reminderDb;

    private Button timeCancelButton, timeOkButton, dateOkButton, dateCancelButton, saveButton;

    private ArrayList<String> categories;
    private Dialog dateDialog,timeDialog;
    private DatePicker datePicker;
    private TimePicker timePicker;

    private int hour, minute;

    /**
     * Day offsets indexed by spinner position, so any spinner reading it must report positions 0
     * to 2. The value is added to the chosen date, so -2 moves the due date two days earlier.
     */
    int[] remindBeforeOptions = {-1,-2,-5};
    /**
     * Stays 1 until the remind-before spinner reports a selection. At 1, calculateDueDate moves
     * the date one day forward.
     */
    int remindBeforeDays=1;
    int repeatDays=1;


    String selectedCategory = "";

    private String[] monthNames = {"JAN","FEB","MAR","APR","MAY","JUN",
            "JUL","AUG","SEP","OCT","NOV","DEC"};
    /**
     * Kept as day/month/year without zero padding, e.g. day 5 of the third month gives "5/3/"
     * followed by the year. calculateDueDate parses this form.
     */
    private String selectedDate;
    RadioButton paidRadio,missedRadio,completeRadio;
    private int status=0;
    private ImageView backIcon;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_reminder);
        setTitle("Edit Reminder");

        reminderDb = new ReminderRepository(this);
        Intent intent = getIntent();
        reminderId = intent.getIntExtra("reminder_id", 0);

        // The dialogs must exist before initViews reads datePicker and timePicker. initViews must
        // in turn run before loadReminder, which needs categories and the edit fields.
        initDateDialog();
        initTimeDialog();
        initViews();
        loadReminder();

        backIcon=(ImageView)findViewById(R.id.backicon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });
    }


    /**
     * Initiates the date dialog.
     */
    public void initDateDialog() {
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
     * Initiates the time dialog.
     */
    public void initTimeDialog() {
        timeDialog = new Dialog(this);
        timeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeDialog.setContentView(R.layout.time_dialog);
        timeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        timeOkButton = (Button) timeDialog.findViewById(R.id.btn_time_ok);
        timeCancelButton = (Button) timeDialog.findViewById(R.id.btn_time_cancel);
        timeOkButton.setOnClickListener(this);
        timeCancelButton.setOnClickListener(this);
        timePicker = (TimePicker) timeDialog.findViewById(R.id.tp_time_picker);
        // In 24-hour mode the hour runs 0 to 23 and goes straight into the time text.
        timePicker.setIs24HourView(true);
    }

    private void initViews() {

        remindBeforeSpinner = (Spinner) findViewById(R.id.sp_edit_remind_before);
        categorySpinner = (Spinner) findViewById(R.id.sp_edit_category);
        repeatSpinner=(Spinner)findViewById(R.id.sp_edit_repeat);

        titleEdit = (EditText) findViewById(R.id.ed_reminder_edit_title);
        amountEdit = (EditText) findViewById(R.id.ed_reminder_edit_amount);
        dateEdit = (EditText) findViewById(R.id.ed_edit_date);
        timeEdit = (EditText) findViewById(R.id.ed_edit_time);
        detailsEdit = (EditText) findViewById(R.id.ed_reminder_edit_details);

        // DatePicker months are 0-based, so they index monthNames directly here but get +1 for
        // selectedDate.
        String date = monthNames[datePicker.getMonth()] + " " + datePicker.getDayOfMonth() + ","
                + datePicker.getYear();

        selectedDate=datePicker.getDayOfMonth()+"/"+(datePicker.getMonth()+1)+"/"+datePicker.getYear();
        dateEdit.setText(date);

        paidRadio=(RadioButton)findViewById(R.id.rb_paid);
        missedRadio=(RadioButton)findViewById(R.id.rb_missed);
        completeRadio=(RadioButton)findViewById(R.id.rb_complete);
        paidRadio.setOnCheckedChangeListener(this);
        completeRadio.setOnCheckedChangeListener(this);
        missedRadio.setOnCheckedChangeListener(this);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            hour = timePicker.getHour();
            minute = timePicker.getMinute();
        } else
        {
            hour = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
        }

        // There is no zero padding, so hour 9 and minute 5 give "9:5".
        timeEdit.setText(hour + ":" + minute);

        saveButton = (Button) findViewById(R.id.btn_edit_reminder);
        categorySpinner.setOnItemSelectedListener(this);

        repeatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads the same offsets table as the remind-before spinner, so the repeat choice
                // becomes -1, -2 or -5.
                repeatDays=remindBeforeOptions[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        remindBeforeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                remindBeforeDays=remindBeforeOptions[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        loadCategories();
        // Needs the spinner to hold at least one item, and loadCategories sets no adapter when the
        // repository returns none.
        selectedCategory = categorySpinner.getItemAtPosition(0).toString();
        timeEdit.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        dateEdit.setOnClickListener(this);

    }

    private void loadCategories() {

        categories=reminderDb.getCategories();

        // With no categories the spinner keeps whatever adapter the layout gives it.
        if(categories.size()>0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
                    categories);
            categorySpinner.setAdapter(adapter);
        }

    }

    private void loadReminder() {

        // Only the id is set on this probe record, and the first match returned by getReminderById
        // replaces it.
        reminder = new BookRecord();
        // get(0) requires the lookup to return at least one record.
        reminder.setReminderId(reminderId);

        reminder=reminderDb.getReminderById(reminder).get(0);

        // indexOf gives -1 when the stored category is not in the loaded list.
        int index= categories.indexOf(reminder.getCategory());
        categorySpinner.setSelection(index);
        titleEdit.setText(reminder.getTitle());
        // The stored time text replaces the picker default, but timePicker itself is not moved.
        timeEdit.setText(reminder.getReminderTime());
        amountEdit.setText("" + reminder.getAmount());
        detailsEdit.setText(reminder.getDetails());
        // This overwrites the picker text set in initViews. selectedDate takes the stored date, so
        // saving without confirming a date keeps it.
        dateEdit.setText(reminder.getSelectedDate());
        selectedDate = reminder.getSelectedDate();
        // The radios' listener sets status, so saving without touching them keeps the stored one.
        new RadioButton[]{paidRadio, missedRadio, completeRadio}[reminder.getStatus()].setChecked(true);

    }

    private void saveReminder() {

        // Because of short-circuit evaluation, only the first empty field among title, details and
        // amount gets a toast.
        if (validateTitle() && validateDetails() && validateAmount()) {

            ReminderRepository reminderDb = new ReminderRepository(this);

            reminder = new BookRecord();
            reminder.setReminderId(reminderId);
            reminder.setCategory(selectedCategory);
            reminder.setStatus(status);
            reminder.setTitle(titleEdit.getText().toString());
            // validateAmount only checks for non-blank text, so text that is not an int makes
            // parseInt throw NumberFormatException here.
            reminder.setAmount(Integer.parseInt(amountEdit.getText().toString()));
            // The due date is derived from selectedDate plus remindBeforeDays, while selectedDate
            // itself is stored unchanged.
            reminder.setReminderDate(calculateDueDate());
            reminder.setSelectedDate(selectedDate);
            reminder.setDetails(detailsEdit.getText().toString());
            // repeatDays is stored as the remind cycle.
            reminder.setRemindCycle(repeatDays);
            reminder.setReminderTime(timeEdit.getText().toString());

            // The record carries reminderId, so the update targets the loaded reminder. A positive
            // result is taken as success.
            long id = reminderDb.updateReminder(reminder);

            // On a zero or negative result the activity stays open with the entered values intact.
            if (id > 0)
            {
                detailsEdit.setText("");
                amountEdit.setText("");
                titleEdit.setText("");

                finish();
            }
        }

    }

    private String calculateDueDate() {
        Calendar cal = null;
        try {
            // Parses the unpadded d/M/yyyy text built elsewhere. For example, day 3 with
            // remindBeforeDays -5 rolls back into the previous month through Calendar.add.
            Date dateSelected = new SimpleDateFormat("dd/MM/yyyy").parse(selectedDate);
            cal=Calendar.getInstance();
            cal.setTime(dateSelected);
            cal.add(Calendar.DAY_OF_MONTH,remindBeforeDays);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Returned in the same unpadded day/month/year form as selectedDate, with the month
        // shifted back to 1-based.
        return cal.get(Calendar.DAY_OF_MONTH)+"/"+(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.YEAR);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Replaces the item-0 default that initViews set.
        selectedCategory = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {


    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action-bar home button acts like the back icon, and super still runs afterwards.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    public boolean validateAmount() {

        // trim means a field holding only spaces counts as empty. validateDetails and
        // validateTitle apply the same rule.
        if (amountEdit.getText().toString().trim().length() > 0) {

            return true;
        }

        Toast.makeText(this, "Enter Amount", Toast.LENGTH_LONG).show();

        return false;
    }

    public boolean validateDetails() {

        if (detailsEdit.getText().toString().trim().length() > 0) {

            return true;
        }

        Toast.makeText(this, "Enter Details", Toast.LENGTH_LONG).show();

        return false;
    }

    public boolean validateTitle() {

        if (titleEdit.getText().toString().trim().length() > 0) {

            return true;
        }

        Toast.makeText(this, "Enter Title", Toast.LENGTH_LONG).show();

        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Status codes are 0 paid, 1 missed, 2 complete, the same values EmiStatusActivity filters
        // by. loadReminder checks the radio of the stored status.
        switch (buttonView.getId())
        {
            case R.id.rb_paid:
                // Checking isChecked ignores the callback from the radio being unchecked, so
                // status only takes the newly checked value.
                if (paidRadio.isChecked())
                {
                    status=0;
                }
                break;
            case R.id.rb_missed:
                if (missedRadio.isChecked())
                {
                    status=1;
                }
                break;
            case R.id.rb_complete:
                if (completeRadio.isChecked())
                {
                    status=2;
                }
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_date_ok:
                // Same formatting as initViews: the display text uses the month name, and
                // selectedDate uses the numeric day/month/year that calculateDueDate parses.
                String date = monthNames[datePicker.getMonth()] + " " + datePicker.getDayOfMonth() + ","
                        + datePicker.getYear();

                selectedDate=datePicker.getDayOfMonth()+"/"+(datePicker.getMonth()+1)+"/"+datePicker.getYear();

                dateEdit.setText(date);
                dateDialog.dismiss();
                calculateDueDate();
                break;
            case R.id.btn_date_cancel:
                dateDialog.dismiss();
                break;
            case R.id.btn_time_ok:
                // getHour and getMinute need API 23. Older devices use getCurrentHour and
                // getCurrentMinute instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = timePicker.getHour();
                    minute = timePicker.getMinute();
                } else {
                    hour = timePicker.getCurrentHour();
                    minute = timePicker.getCurrentMinute();
                }

                timeEdit.setText(hour + ":" + minute);
                timeDialog.dismiss();
                break;
            case R.id.btn_time_cancel:
                timeDialog.dismiss();
                break;

            // Clicking the time or date field opens its dialog, and the dialog's OK button writes
            // the result back into the field.
            case R.id.ed_edit_time:
                timeDialog.show();
                break;


            case R.id.ed_edit_date:
                dateDialog.show();
                break;

            case R.id.btn_edit_reminder:
                saveReminder();

                break;
        }
    }
}
