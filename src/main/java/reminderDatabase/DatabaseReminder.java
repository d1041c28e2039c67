/*
 * Stores reminders in one SQLite table through SQLiteOpenHelper: insert takes a string array in
 * fixed column order, update changes only the status of a row, delete removes a row, and
 * getalldata reads every row back as ReminderModel objects. Rows are addressed by the
 * autoincrement Rid key, which callers pass as a string. Each write method opens the writable
 * database and closes it before returning.
 */
package reminderDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quavevo.mykaliBusiness.model.ReminderModel;

import java.util.ArrayList;

public class DatabaseReminder extends SQLiteOpenHelper {
    public static String DATABASE_NAME = "reminder";
    public static int DATABSEVERSION = 5;
    SQLiteDatabase db;
    public String TableName = "ReminderTable";

    public DatabaseReminder(Context context) {
        super(context, DATABASE_NAME, null, DATABSEVERSION);
    }

    @Override

    public void onCreate(SQLiteDatabase db) {
        // Rid is generated by SQLite; every other column is TEXT, so times and numeric values are
        // stored as the strings given.
        db.execSQL("Create table " + TableName + "(Rid  INTEGER PRIMARY KEY autoincrement,id TEXT,regId TEXT,name TEXT,message TEXT,reminderTime TEXT,status TEXT,type TEXT,flag TEXT,type_id TEXT,PostDate TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("new", "in");
        // Any version change drops the table and recreates it empty, so stored reminders are lost
        // on upgrade rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS ReminderTable");
        onCreate(db);
    }

    /**
     * details must hold at least ten entries in the order id, regId, name, message, reminderTime,
     * status, type, flag, type_id, PostDate; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void insert(String[] details) {
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", details[0]);
        cv.put("regId", details[1]);
        cv.put("name", details[2]);
        cv.put("message", details[3]);
        cv.put("reminderTime", details[4]);
        cv.put("status", details[5]);
        cv.put("type", details[6]);
        cv.put("flag", details[7]);
        cv.put("type_id", details[8]);
        cv.put("PostDate", details[9]);


        db.insert(TableName, null, cv);
        db.close();
        Log.i("insert", details[4]);
    }

    /**
     * Only status[0] is written and any further elements are ignored; an rid that matches no row
     * leaves the table unchanged.
     */
    public void update(String[] status, String rid) {
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", status[0]);
        Log.i("--------------------------------------------------------------------------------------update", rid);
        db.update(TableName, cv, "Rid = ?", new String[]{rid});
        db.close();
    }

    public void delete(String rid) {
        Log.i("indelete",   rid);
        db = this.getWritableDatabase();
        db.delete(TableName, "Rid = ?", new String[]{rid});
        db.close();
    }

    public ArrayList<ReminderModel> getalldata() {
        ArrayList<ReminderModel> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TableName, null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        res.moveToFirst();
        while (!res.isAfterLast()) {
            array_list.add(new ReminderModel(res.getInt(res.getColumnIndex("Rid")), res.getString(res.getColumnIndex("id")),
                    res.getString(res.getColumnIndex("regId")), res.getString(res.getColumnIndex("name")), res.getString(res.getColumnIndex("message")),
                    res.getString(res.getColumnIndex("reminderTime")), res.getString(res.getColumnIndex("status")), res.getString(res.getColumnIndex("type")),
                    res.getString(res.getColumnIndex("flag")), res.getString(res.getColumnIndex("type_id")), res.getString(res.getColumnIndex("PostDate"))));

            res.moveToNext();
        }
        res.close();
        return array_list;
    }
}
