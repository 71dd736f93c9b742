/*
 * Keeps a small local SQLite database of favourite banks, each row a bank name and an eq_no
 * string. onCreate creates the ussdbankfav table the first time the database is opened. insertFav
 * and deleteFav each open the writable database, change it and close it, while query returns an
 * open cursor that the caller must close.
 */
package beldalor.emireminder.BankCheck;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UssdDbHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    public UssdDbHelper(Context context) {
        super(context, "UssdDB", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String query="CREATE TABLE ussdbankfav( bankname TEXT ,eq_no TEXT )";
        sqLiteDatabase.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public void deleteFav(String bankName){
        database=getWritableDatabase();
        // Removes every row whose bankname matches, so duplicates left by repeated insertFav calls
        // go together; the name is bound as an argument, not spliced into the SQL.
        database.execSQL("delete from ussdbankfav where bankname=?", new Object[]{bankName});
        database.close();
    }

    public Cursor query(String query){
        database=getReadableDatabase();
        // Runs the SQL text exactly as given, with no bound arguments; the database is left open
        // so the returned cursor stays readable.
        return database.rawQuery(query,null);
    }
    public void insertFav(String bankname,String eqNo){
        database=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("bankname",bankname);
        values.put("eq_no",eqNo);
        database.insert("ussdbankfav",null,values);
        database.close();
    }

}
