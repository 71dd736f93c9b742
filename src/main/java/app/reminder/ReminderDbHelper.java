/*
 * Opens the dbEmiReminder SQLite database at version 1; when the database is first created, it
 * builds the reminder and category tables and seeds eight default categories.
 */
package app.reminder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReminderDbHelper extends SQLiteOpenHelper {

    public ReminderDbHelper(Context context) {
        // No cursor factory is given, so the default one is used; raising the version runs
        // onUpgrade, whose empty body leaves the existing tables as they are.
        super(context, "dbEmiReminder", null, 1);
    }

    /* Creates the reminder and category tables and fills in the default categories. */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // reminder_id is an AUTOINCREMENT primary key, so a new reminder never gets the id of a
        // deleted row.
        String strCreateQuery = "CREATE TABLE tblReminder(reminder_id INTEGER PRIMARY KEY AUTOINCREMENT,category VARCHAR,title VARCHAR,reminder_details VARCHAR,amount VARCHAR,reminder_date DATE,user_selected_Date VARCHAR,reminder_time TIME,remind_cycle INT,reminder_status INT)";
        db.execSQL(strCreateQuery);

        strCreateQuery = "CREATE TABLE tblCategory ( category_id INTEGER PRIMARY KEY AUTOINCREMENT,category_name VARCHAR)";
        db.execSQL(strCreateQuery);

        // These rows are written only when the database file is created, so changing this list
        // affects only databases created afterwards.
        db.execSQL("INSERT INTO tblCategory(category_name) VALUES ('Home Loan')");
        db.execSQL("INSERT INTO tblCategory(category_name) VALUES ('Personal Loan')");
        db.execSQL("INSERT INTO tblCategory(category_name) VALUES ('Car Loan')");
        db.execSQL("INSERT INTO tblCategory(category_name) VALUES ('Bike EMI')");
        db.execSQL("INSERT INTO tblCategory(category_name) VALUES ('Car EMI')");
        db.execSQL("INSERT INTO tblCategory(category_name) VALUES ('Mobile EMI')");
        db.execSQL("INSERT INTO tblCategory(category_name) VALUES ('Life Insurance EMI')");
        db.execSQL("INSERT INTO tblCategory(category_name) VALUES ('Others')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
