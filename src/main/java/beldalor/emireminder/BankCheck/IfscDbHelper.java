package beldalor.emireminder.BankCheck;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a prebuilt IFSC database, copied from assets into the app's databases folder on first use,
 * plus a bankfav table for favourites.
 */
public class IfscDbHelper extends SQLiteOpenHelper {

    /**
     * Static, so all instances share it; each constructor sets it again from its own context.
     */
    private static String databaseDir ="";
    private SQLiteDatabase database;

  Context context;

    public IfscDbHelper(Context context) {
        super(context, "IFSCcode1.sqlite", null, 2);
        // From API 17 on the data directory comes from ApplicationInfo. Before that the standard
        // /data/data path is built by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            databaseDir = context.getApplicationInfo().dataDir + "/databases/";

        } else {
            databaseDir = "/data/data/" + context.getPackageName() + "/databases/";
        }

        this.context=context;
        // The copy must happen before getWritableDatabase opens the file, or the helper would open
        // an empty database instead.
        copyDatabaseIfMissing();
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String query="CREATE TABLE bankfav( bankname TEXT, eq_no TEXT , customer_care TEXT  )";
       sqLiteDatabase.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    private void copyDatabaseFromAssets() throws IOException {
        // Öffne den databaseInput-Stream, der in den Assets liegt
        InputStream databaseInput = context.getAssets().open("IFSCcode1.sqlite");

        // databaseOutput-Stream in den richtigen App-Ordner.
        OutputStream databaseOutput = new   FileOutputStream(databaseDir + "IFSCcode1.sqlite");

        // Als Standardwert geben wir die Chunk-Size für die Kopiervorgänge an
        byte[] buffer = new byte[1024];
        int bytesRead;

        // Schleife die so lange Daten aus dem databaseInput-Stream
        // ausliest bis keine mehr da sind.
        while ((bytesRead = databaseInput.read(buffer)) > 0) {
            // CHUNCKchen-weise wird nun der Inhalt in den databaseOutput-Stream
            // "hineingeschrieben".
            databaseOutput.write(buffer, 0, bytesRead);
        }


        // Nacharbeiten! Die kompletten Streams schließen
        databaseOutput.flush();
        databaseOutput.close();
        databaseInput.close();
    }

    // Prüft, ob die Datenbank bereits im App-Ordner liegt
    private boolean databaseExists() {
        File databaseFile = new File(databaseDir + "IFSCcode1.sqlite");

        return databaseFile.exists();
    }

    private void copyDatabaseIfMissing() {
        // Prüfe ob die Datenbank noch NICHT im App-Ordner liegt.
        if( ! databaseExists() ) {
            // Opening creates the databases folder and an empty file, which the copy then
            // overwrites. Closing first releases the file.
            this.getWritableDatabase();
            close();
            // On an IOException the database just created stays in place, holding only the bankfav
            // table made by onCreate.
            try {
                // Wenn nicht, dann kopiere sie aus den Assets in den neuen speziellen App-Ordner
                copyDatabaseFromAssets();

            } catch (IOException e) {
                // Fehler beim Kopiervorgang
            }

        }
    }


    public void deleteFav(String bankName){
        database=getWritableDatabase();
        database.execSQL("delete from bankfav where bankname=?", new Object[]{bankName});
        database.close();
    }

    public Cursor query(String query){
        database=getReadableDatabase();
        return database.rawQuery(query,null);
    }
    public void insertFav(String bankname,String eqNo,String customerCare){
        database=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("bankname",bankname);
        values.put("eq_no",eqNo);
        values.put("customer_care",customerCare);
        database.insert("bankfav",null,values);
        database.close();
    }

    public boolean isDatabaseAtDataPath(){
        File databaseFile = new File(databaseDir + "IFSCcode1.sqlite");
        if (databaseFile.exists())
            return true;
        return false;
    }

    /**
     * Copies only when no file exists in the databases folder. mkdir creates just the last folder level.
     */
    public void copyDatabaseToDataDir() throws IOException{
        InputStream databaseInput = context.getAssets().open("IFSCcode1.sqlite");

        File databaseFolder = new File(databaseDir);

        if (isDatabaseAtDataPath()){
            databaseInput.close();
            return ;
        }else {
            if (!databaseFolder.exists()) {
                databaseFolder.mkdir();
            }

            OutputStream databaseOutput = new FileOutputStream(databaseDir + "IFSCcode1.sqlite");

            byte[] buffer = new byte[1024];
            int bytesRead;


            while ((bytesRead = databaseInput.read(buffer)) > 0) {

                databaseOutput.write(buffer, 0, bytesRead);

            }



            databaseOutput.flush();
            databaseOutput.close();
            databaseInput.close();
        }

    }
}
