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
     * One helper per repository; each method opens the database through it on demand.
     */
    ReminderDbHelper dbHelper;

    public ReminderRepository(Context context) {
        this.dbHelper = new ReminderDbHelper(context);
    }

    //---------------Category Table--------------
    public long insertCategory(String category_name) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("category_name", category_name);
        // Returns the new row id, or -1 if the insert fails.
        long flag = sqLiteDatabase.insert("tblCategory", null, contentValues);
        return flag;
    }

    //---------Adds a Reminder by insert command--------------------------
    public long insertReminder(BookRecord obj) {
        // Reminder columns are stored in BookRecord fields: title=category, language=title,
        // publisher=reminder_details, width=amount, isbn=reminder_date, format=user_selected_Date,
        // author=reminder_time, year=remind_cycle, edition=reminder_status, pages=reminder_id.
        // Every read and write here must keep this mapping.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("category", obj.getTitle());
        contentValues.put("title", obj.getLanguage());
        contentValues.put("reminder_details", obj.getPublisher());
        contentValues.put("amount", obj.getWidth());
        contentValues.put("reminder_date", obj.getIsbn());
        contentValues.put("user_selected_Date", obj.getFormat());
        contentValues.put("reminder_time", obj.getAuthor());
        contentValues.put("remind_cycle", obj.getYear());
        contentValues.put("reminder_status", obj.getEdition());
        // reminder_id is not supplied, so SQLite assigns it. The result is the new id, or -1 on
        // failure.
        long flag = sqLiteDatabase.insert("tblReminder", null, contentValues);
        return flag;
    }

    //------------Deletes a Reminder by delete command----------------
    public int deleteReminder(BookRecord objBook) {
        int flag = 0;
        String where = "reminder_id = ?";

        // The reminder id is carried in the pages field.
        String[] whereArgs = {String.valueOf(objBook.getPages())};
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // Returns the number of rows removed; 0 when no reminder has that id.
        flag = sqLiteDatabase.delete("tblReminder", where, whereArgs);
        return flag;
    }

    //-------Fetches the Category Names--------------------------
    public ArrayList<String> getCategories() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = {"category_id", "category_name"};
        String orderBy = "category_name ASC";
        Cursor cursor = db.query("tblCategory",
                columns, null, null, null, null, orderBy);

        // The list stays null only when the query yields no cursor. An empty table gives an empty
        // list.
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
        ArrayList<BookRecord> alBook = null;
        String query = "SELECT * FROM tblReminder";
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        if (cursor != null) {
            alBook = new ArrayList<BookRecord>();
            // reminder_status is not read here, so edition is left unset on each record.
            while (cursor.moveToNext()) {
                BookRecord objBook = new BookRecord();
                objBook.setTitle(cursor.getString(cursor.getColumnIndex("category")));
                objBook.setLanguage(cursor.getString(cursor.getColumnIndex("title")));
                objBook.setWidth(cursor.getInt(cursor.getColumnIndex("amount")));
                objBook.setIsbn(cursor.getString(cursor.getColumnIndex("reminder_date")));
                objBook.setAuthor(cursor.getString(cursor.getColumnIndex("reminder_time")));
                objBook.setFormat(cursor.getString(cursor.getColumnIndex("user_selected_Date")));
                objBook.setPublisher(cursor.getString(cursor.getColumnIndex("reminder_details")));
                objBook.setYear(cursor.getInt(cursor.getColumnIndex("remind_cycle")));
                objBook.setPages(cursor.getInt(cursor.getColumnIndex("reminder_id")));

                alBook.add(objBook);
            }
            cursor.close();
        }
        return (alBook);
    }

    //---------Fetches the Reminder with the id of the given record, including its status--------------------------
    public ArrayList<BookRecord> getReminderById(BookRecord objBook) {
        ArrayList<BookRecord> alBook = null;
        // reminder_id is the primary key, so the list holds at most one record, or none if the id
        // is absent.
        String query = "SELECT * FROM tblReminder WHERE reminder_id = ?";
        String[] whereArgs = {String.valueOf(objBook.getPages())};
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, whereArgs);

        if (cursor != null) {
            alBook = new ArrayList<BookRecord>();
            while (cursor.moveToNext()) {
                BookRecord objBooks = new BookRecord();
                objBooks.setTitle(cursor.getString(cursor.getColumnIndex("category")));
                objBooks.setLanguage(cursor.getString(cursor.getColumnIndex("title")));
                objBooks.setWidth(cursor.getInt(cursor.getColumnIndex("amount")));
                objBooks.setIsbn(cursor.getString(cursor.getColumnIndex("reminder_date")));
                objBooks.setFormat(cursor.getString(cursor.getColumnIndex("user_selected_Date")));
                objBooks.setAuthor(cursor.getString(cursor.getColumnIndex("reminder_time")));
                objBooks.setPublisher(cursor.getString(cursor.getColumnIndex("reminder_details")));
                objBooks.setYear(cursor.getInt(cursor.getColumnIndex("remind_cycle")));
                objBooks.setPages(cursor.getInt(cursor.getColumnIndex("reminder_id")));
                // Only this lookup also copies reminder_status into edition.
                objBooks.setEdition(cursor.getInt(cursor.getColumnIndex("reminder_status")));
                alBook.add(objBooks);
            }
            cursor.close();
        }
        return (alBook);
    }

    //--------Fetches the Reminders based on the Reminder status--------------
    public ArrayList<BookRecord> getRemindersByStatus(int Reminder_Status) {
        ArrayList<BookRecord> alBook = null;
        String query = "SELECT * FROM tblReminder WHERE reminder_status = ?";
        // The status is bound as text. The INT affinity of the column lets it compare as a number.
        String[] whereArgs = {String.valueOf(Reminder_Status)};
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, whereArgs);

        if (cursor != null) {
            alBook = new ArrayList<BookRecord>();
            while (cursor.moveToNext()) {
                BookRecord objBook = new BookRecord();
                objBook.setTitle(cursor.getString(cursor.getColumnIndex("category")));
                objBook.setLanguage(cursor.getString(cursor.getColumnIndex("title")));
                objBook.setWidth(cursor.getInt(cursor.getColumnIndex("amount")));
                objBook.setIsbn(cursor.getString(cursor.getColumnIndex("reminder_date")));
                objBook.setFormat(cursor.getString(cursor.getColumnIndex("user_selected_Date")));
                objBook.setAuthor(cursor.getString(cursor.getColumnIndex("reminder_time")));
                objBook.setPublisher(cursor.getString(cursor.getColumnIndex("reminder_details")));
                objBook.setYear(cursor.getInt(cursor.getColumnIndex("remind_cycle")));
                objBook.setPages(cursor.getInt(cursor.getColumnIndex("reminder_id")));

                alBook.add(objBook);
            }
            cursor.close();
        }
        return (alBook);
    }

    //--------Fetches the Reminders based on the Sort criteria--------------
    public ArrayList<BookRecord> getRemindersSorted(String order) {
        ArrayList<BookRecord> alBook = null;
        Cursor cursor;
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // reminder_status is not in the projection, so edition is never set on these records.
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

        if (cursor != null) {
            alBook = new ArrayList<BookRecord>();
            while (cursor.moveToNext()) {
                BookRecord objBook = new BookRecord();
                objBook.setTitle(cursor.getString(cursor.getColumnIndex("category")));
                objBook.setLanguage(cursor.getString(cursor.getColumnIndex("title")));
                objBook.setWidth(cursor.getInt(cursor.getColumnIndex("amount")));
                objBook.setIsbn(cursor.getString(cursor.getColumnIndex("reminder_date")));
                objBook.setFormat(cursor.getString(cursor.getColumnIndex("user_selected_Date")));
                objBook.setAuthor(cursor.getString(cursor.getColumnIndex("reminder_time")));
                objBook.setPublisher(cursor.getString(cursor.getColumnIndex("reminder_details")));
                objBook.setYear(cursor.getInt(cursor.getColumnIndex("remind_cycle")));
                objBook.setPages(cursor.getInt(cursor.getColumnIndex("reminder_id")));

                alBook.add(objBook);
            }
            cursor.close();
        }
        return (alBook);
    }

    //---------------Update the selected Reminder Details in the table------------------------------
    public long updateReminder(BookRecord objBook) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("category", objBook.getTitle());
        contentValues.put("title", objBook.getLanguage());
        contentValues.put("reminder_details", objBook.getPublisher());
        contentValues.put("amount", objBook.getWidth());
        contentValues.put("reminder_date", objBook.getIsbn());
        contentValues.put("user_selected_Date", objBook.getFormat());
        contentValues.put("reminder_time", objBook.getAuthor());
        contentValues.put("remind_cycle", objBook.getYear());
        contentValues.put("reminder_status", objBook.getEdition());
        // Every column, status included, is overwritten from the record. The row is chosen by the
        // id in pages.
        String where = "reminder_id = ?";
        String[] whereArgs = {String.valueOf(objBook.getPages())};

        // Returns the number of rows changed; 0 when the id does not exist.
        long flag = sqLiteDatabase.update("tblReminder", contentValues, where, whereArgs);

        return flag;
    }
}
