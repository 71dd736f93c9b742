/*
 * Reads and writes reminder rows in tblReminder and category names in tblCategory through one
 * shared ReminderDbHelper, and maps each reminder row to or from a BookRecord. Writes use the
 * writable database. Reads use the readable one, build a new BookRecord for each cursor row and
 * close the cursor when done. Each read returns an empty list when no rows match and null only if
 * the cursor itself is null. Delete, update and lookup by id all choose the row by the record's
 * reminder id, and only getReminderById loads the status.
 */
package app.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import book.BookRecord;

import java.util.ArrayList;

//Every transaction that is happening with the database will be handled here
public class ReminderRepository {

    /**
     * Every method asks this helper for a database; the helper opens it on first use and runs
     * onCreate if the file does not exist yet.
     */
    ReminderDbHelper dbHelper;

    public ReminderRepository(Context context) {
        this.dbHelper = new ReminderDbHelper(context);
    }

    //---------------Category Table--------------
    public long insertCategory(String categoryName) {
        // Returns the new row id, or -1 if the insert fails; category_name has no unique
        // constraint, so the same name can be stored twice.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("category_name", categoryName);
        return sqLiteDatabase.insert("tblCategory", null, contentValues);
    }

    //---------Adds a Reminder by insert command--------------------------
    public long insertReminder(BookRecord reminder) {
        // reminder_id is not put, so SQLite assigns it; the returned row id is that new id, or -1
        // on failure.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("category", reminder.getCategory());
        contentValues.put("title", reminder.getTitle());
        contentValues.put("reminder_details", reminder.getDetails());
        contentValues.put("amount", reminder.getAmount());
        contentValues.put("reminder_date", reminder.getReminderDate());
        contentValues.put("user_selected_Date", reminder.getSelectedDate());
        contentValues.put("reminder_time", reminder.getReminderTime());
        contentValues.put("remind_cycle", reminder.getRemindCycle());
        contentValues.put("reminder_status", reminder.getStatus());
        return sqLiteDatabase.insert("tblReminder", null, contentValues);
    }

    //------------Deletes a Reminder by delete command----------------
    public int deleteReminder(BookRecord reminder) {
        // Only the record's id is used; reminder_id is the primary key, so the count returned is 1
        // if the row existed and 0 otherwise.
        String where = "reminder_id = ?";

        String[] whereArgs = {String.valueOf(reminder.getReminderId())};
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        return sqLiteDatabase.delete("tblReminder", where, whereArgs);
    }

    //-------Fetches the Category Names--------------------------
    public ArrayList<String> getCategories() {
        // category_id is selected but never read. Names use SQLite's default binary ordering, so
        // uppercase letters sort before lowercase: 'Others' comes before 'bike'.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = {"category_id", "category_name"};
        String orderBy = "category_name ASC";
        Cursor cursor = db.query("tblCategory",
                columns, null, null, null, null, orderBy);

        ArrayList<String> al = null;
        if (cursor != null) {
            al = new ArrayList<>();
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("category_name"));
                al.add(name);
            }
            cursor.close();
        }
        return (al);
    }


    //---------Fetches all the details of the Reminders------------
    public ArrayList<BookRecord> getAllReminders() {
        ArrayList<BookRecord> reminders = null;
        // There is no ORDER BY, so the rows come in whatever order SQLite returns them.
        String query = "SELECT * FROM tblReminder";
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        if (cursor != null) {
            reminders = new ArrayList<BookRecord>();
            // reminder_status is not read here, so status is left unset on each record.
            while (cursor.moveToNext()) {
                BookRecord reminder = new BookRecord();
                reminder.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                reminder.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                // amount is declared VARCHAR, so getInt converts the stored text; numeric text
                // such as '1500' reads back as 1500.
                reminder.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
                reminder.setReminderDate(cursor.getString(cursor.getColumnIndex("reminder_date")));
                reminder.setReminderTime(cursor.getString(cursor.getColumnIndex("reminder_time")));
                reminder.setSelectedDate(cursor.getString(cursor.getColumnIndex("user_selected_Date")));
                reminder.setDetails(cursor.getString(cursor.getColumnIndex("reminder_details")));
                reminder.setRemindCycle(cursor.getInt(cursor.getColumnIndex("remind_cycle")));
                // The id is copied so that the record can later be passed to deleteReminder,
                // updateReminder or getReminderById.
                reminder.setReminderId(cursor.getInt(cursor.getColumnIndex("reminder_id")));

                reminders.add(reminder);
            }
            cursor.close();
        }
        return (reminders);
    }

    //---------Fetches the Reminder with the id of the given record, including its status--------------------------
    public ArrayList<BookRecord> getReminderById(BookRecord reminder) {
        ArrayList<BookRecord> reminders = null;
        // reminder_id is the primary key, so the list holds at most one record and is empty if the
        // id no longer exists.
        String query = "SELECT * FROM tblReminder WHERE reminder_id = ?";
        String[] whereArgs = {String.valueOf(reminder.getReminderId())};
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, whereArgs);

        if (cursor != null) {
            reminders = new ArrayList<BookRecord>();
            while (cursor.moveToNext()) {
                BookRecord stored = new BookRecord();
                stored.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                stored.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                stored.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
                stored.setReminderDate(cursor.getString(cursor.getColumnIndex("reminder_date")));
                stored.setSelectedDate(cursor.getString(cursor.getColumnIndex("user_selected_Date")));
                stored.setReminderTime(cursor.getString(cursor.getColumnIndex("reminder_time")));
                stored.setDetails(cursor.getString(cursor.getColumnIndex("reminder_details")));
                stored.setRemindCycle(cursor.getInt(cursor.getColumnIndex("remind_cycle")));
                stored.setReminderId(cursor.getInt(cursor.getColumnIndex("reminder_id")));
                // Only this lookup also copies reminder_status into status.
                stored.setStatus(cursor.getInt(cursor.getColumnIndex("reminder_status")));
                reminders.add(stored);
            }
            cursor.close();
        }
        return (reminders);
    }

    //--------Fetches the Reminders based on the Reminder status--------------
    public ArrayList<BookRecord> getRemindersByStatus(int status) {
        ArrayList<BookRecord> reminders = null;
        // The status is bound as text; SQLite applies the column's integer affinity to it, so the
        // argument '1' matches a stored 1.
        String query = "SELECT * FROM tblReminder WHERE reminder_status = ?";
        String[] whereArgs = {String.valueOf(status)};
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, whereArgs);

        if (cursor != null) {
            reminders = new ArrayList<BookRecord>();
            // Every returned row has the requested status, yet status is not copied onto these
            // records.
            while (cursor.moveToNext()) {
                BookRecord reminder = new BookRecord();
                reminder.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                reminder.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                reminder.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
                reminder.setReminderDate(cursor.getString(cursor.getColumnIndex("reminder_date")));
                reminder.setSelectedDate(cursor.getString(cursor.getColumnIndex("user_selected_Date")));
                reminder.setReminderTime(cursor.getString(cursor.getColumnIndex("reminder_time")));
                reminder.setDetails(cursor.getString(cursor.getColumnIndex("reminder_details")));
                reminder.setRemindCycle(cursor.getInt(cursor.getColumnIndex("remind_cycle")));
                reminder.setReminderId(cursor.getInt(cursor.getColumnIndex("reminder_id")));

                reminders.add(reminder);
            }
            cursor.close();
        }
        return (reminders);
    }

    //--------Fetches the Reminders based on the Sort criteria--------------
    public ArrayList<BookRecord> getRemindersSorted(String order) {
        ArrayList<BookRecord> reminders = null;
        Cursor cursor;
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // reminder_status is not in the projection, so status is never set on these records.
        String[] columns = {"category", "title", "amount", "reminder_date", "user_selected_Date", "reminder_time", "reminder_details", "remind_cycle", "reminder_id"};

        // order must not be null. The two date columns hold d/M/yyyy text, so they sort by year,
        // then month, then day. "title" sorts case-insensitively through upper(). Any other value
        // is used as the ORDER BY clause unchanged.
        if (order.equals("reminder_date") || order.equals("user_selected_Date"))
            cursor = sqLiteDatabase.query("tblReminder", columns, null, null, null, null, "substr(" + order + ", -4), CAST(substr(" + order + ", instr(" + order + ", '/') + 1) AS INTEGER), CAST(" + order + " AS INTEGER)");
        else if (order.equals("title"))
            cursor = sqLiteDatabase.query("tblReminder", columns, null, null, null, null, "upper(" + order + ")");
        else
            cursor = sqLiteDatabase.query("tblReminder", columns, null, null, null, null, order);

        // Traced for two values in the same year with day/month 5/12 and 20/3: the year keys tie,
        // the month keys cast to 12 and 3, so 20/3 comes first; the day key only breaks ties
        // within one month.
        if (cursor != null) {
            reminders = new ArrayList<BookRecord>();
            while (cursor.moveToNext()) {
                BookRecord reminder = new BookRecord();
                reminder.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                reminder.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                reminder.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
                reminder.setReminderDate(cursor.getString(cursor.getColumnIndex("reminder_date")));
                reminder.setSelectedDate(cursor.getString(cursor.getColumnIndex("user_selected_Date")));
                reminder.setReminderTime(cursor.getString(cursor.getColumnIndex("reminder_time")));
                reminder.setDetails(cursor.getString(cursor.getColumnIndex("reminder_details")));
                reminder.setRemindCycle(cursor.getInt(cursor.getColumnIndex("remind_cycle")));
                reminder.setReminderId(cursor.getInt(cursor.getColumnIndex("reminder_id")));

                reminders.add(reminder);
            }
            cursor.close();
        }
        return (reminders);
    }

    //---------------Update the selected Reminder Details in the table------------------------------
    public long updateReminder(BookRecord reminder) {
        // Returns the number of rows changed, widened to long: 1 if a row has this id, 0 if none
        // does.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("category", reminder.getCategory());
        contentValues.put("title", reminder.getTitle());
        contentValues.put("reminder_details", reminder.getDetails());
        contentValues.put("amount", reminder.getAmount());
        contentValues.put("reminder_date", reminder.getReminderDate());
        contentValues.put("user_selected_Date", reminder.getSelectedDate());
        contentValues.put("reminder_time", reminder.getReminderTime());
        contentValues.put("remind_cycle", reminder.getRemindCycle());
        // Records from getAllReminders, getRemindersByStatus and getRemindersSorted carry no
        // loaded status, so passing one here writes back the record's unset status in place of the
        // stored one; records from getReminderById carry the stored status.
        contentValues.put("reminder_status", reminder.getStatus());
        // Every column, status included, is overwritten from the record. The row is chosen by its
        // reminder id.
        String where = "reminder_id = ?";
        String[] whereArgs = {String.valueOf(reminder.getReminderId())};

        return sqLiteDatabase.update("tblReminder", contentValues, where, whereArgs);
    }
}
