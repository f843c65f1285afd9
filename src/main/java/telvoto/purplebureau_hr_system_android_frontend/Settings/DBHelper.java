/*
 * A single-table SQLite store of chat messages. insertGroup adds a row as waiting, and
 * getAllGroups returns the waiting rows in insertion order. updateGroups marks a row delivered so
 * it drops out of that list. updateReadGroups changes only is_read, so the row keeps being
 * returned. Every lookup and update is by the row ID that getAllGroups copies into each message.
 */
package telvoto.purplebureau_hr_system_android_frontend.Settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.models.GroupMessagesDataBase;

/**
 * The device's store of chat messages written while the server could not be reached. A row stays
 * waiting until updateGroups records it as delivered; is_read marks a failed resend.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * The table name shared by every query.
     */
    private static final String TABLE = "group_messages";

    public DBHelper(Context context) {
        // Database file name and schema version 1.
        super(context, "chat_messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // delivered defaults to 0, so every inserted row starts out waiting.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, group_id TEXT, body TEXT, is_read TEXT, delivered INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row ID, or -1 if SQLite rejects the insert.
     */
    public long insertGroup(GroupMessagesDataBase message) {
        ContentValues values = new ContentValues();
        values.put("group_id", message.getGroupId());
        values.put("body", message.getBody());
        values.put("is_read", "0");
        // The insert leaves delivered unset, so its default of 0 applies.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** The messages still waiting to be delivered, oldest first. */
    public List<GroupMessagesDataBase> getAllGroups() {
        List<GroupMessagesDataBase> messages = new ArrayList<>();
        // try-with-resources closes the cursor even if reading fails. Ordering by the
        // autoincrement ID gives oldest first.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "group_id", "body", "is_read"},
                "delivered = ?", new String[]{"0"}, null, null, "id")) {
            while (cursor.moveToNext()) {
                GroupMessagesDataBase message = new GroupMessagesDataBase();
                // Column indices follow the projection: id, group_id, body, is_read.
                message.setDataBaseId(cursor.getLong(0));
                message.setGroupId(cursor.getString(1));
                message.setBody(cursor.getString(2));
                message.setIsRead(cursor.getString(3));
                messages.add(message);
            }
        }
        return messages;
    }

    /** Records the row as delivered, with its group and body. */
    public void updateGroups(GroupMessagesDataBase message) {
        ContentValues values = new ContentValues();
        values.put("group_id", message.getGroupId());
        values.put("body", message.getBody());
        values.put("delivered", 1);
        // If no row matches the message's database ID, nothing changes.
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(message.getDataBaseId())});
    }

    /**
     * Leaves delivered alone, so the row stays in getAllGroups.
     */
    public void updateReadGroups(GroupMessagesDataBase message, String isRead) {
        ContentValues values = new ContentValues();
        values.put("is_read", isRead);
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(message.getDataBaseId())});
    }
}
