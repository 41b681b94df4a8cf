/*
 * Stores received push notifications in a single SQLite table and reads them back newest first.
 * Each insert stamps the row with the current time in milliseconds, which is the only ordering key
 * for the two list queries. Every insert, full clear, or delete that matched a row sends a local
 * broadcast with the update-notification-count action, so open screens can refresh. One shared
 * instance is kept through getInstance, and both queries map rows back into the same model the
 * receiver builds.
 */
package com.beltemex.mobile.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.content.LocalBroadcastManager;

import com.beltemex.mobile.android.data.api.model.OneSignalNotificationsModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this version makes onUpgrade drop and recreate the table, discarding every stored
     * notification.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Bridenia";

    /*
    * Notifications table name
    */
    private static final String TABLE_NOTIFICATIONS = "notifications";

    /* Notifications table columns */
    public static final String NOTIFICATION_ID = "notificationsId";
    public static final String STORY_ID = "storyId";
    public static final String TYPE = "type";
    public static final String ALERT = "alert";
    public static final String IMAGE_URL = "imageURL";
    public static final String IMAGE_S3_KEY = "imageS3Key";
    public static final String HEAD_LINE = "headline";
    public static final String STORY = "story";
    public static final String SLUG = "slug";
    /**
     * Stored as INTEGER epoch milliseconds; it is written on insert and used for sorting, but it
     * is not copied into the model when reading.
     */
    public static final String NOTIFICATION_TIME = "notificationTime";

    //Notifications table create statement
    private static final String CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE "
            + TABLE_NOTIFICATIONS + "(" + NOTIFICATION_ID
            + " TEXT,"
            + STORY_ID + " TEXT," + TYPE + " TEXT," + IMAGE_URL + " TEXT," + IMAGE_S3_KEY + " TEXT" +
            "," + ALERT
            + " TEXT," +  HEAD_LINE + " TEXT,"+SLUG +" TEXT,"+NOTIFICATION_TIME+" INTEGER)";
    private Context mContext;

    public static DataBaseHelper dataBaseHelper;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }
    /**
     * Creates the helper on the first call and returns that same object afterwards, keeping the
     * context from the first call for its broadcasts; contexts passed later are ignored.
     */
    public static DataBaseHelper getInstance(Context context) {
        if (null == dataBaseHelper) {
            dataBaseHelper = new DataBaseHelper(context);
        }
        return dataBaseHelper;
    }

    /**
     * The broadcast carries no extras, so receivers only learn that the table changed and must
     * query it again for the new count.
     */
    private void sendNotificationCountBroadcast(){
        Timber.d("Sending NotificationCountBroadcast");
            Intent intent = new Intent(Constants.UPDATE_NOTIFICATION_COUNT);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_NOTIFICATIONS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
        onCreate(db);
    }

    public void deleteAllNotifications() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("delete from " + TABLE_NOTIFICATIONS);
        sendNotificationCountBroadcast();
    }

    /**
     * Function to delete the notification records whose column key has the value val
     */
    public void deleteReadNotification(String key, String val) {
        SQLiteDatabase database = this.getWritableDatabase();
        // The existence check runs a separate query first, so the count broadcast goes out only
        // when a row is actually removed.
        if (isDataAlreadyInDBorNot(key,val)) {
            // key is concatenated into the SQL as a column name while val is bound as an argument,
            // so key must be one of the column constants above. For example,
            // deleteReadNotification(STORY_ID, "123") removes every row for that story.
            database.delete(TABLE_NOTIFICATIONS, key + " = ? ",
                    new String[]{val});
            sendNotificationCountBroadcast();
        }
    }

    public List<OneSignalNotificationsModel> getAllNotification(int limitVal) {
        List<OneSignalNotificationsModel> notificationsModel = new ArrayList<>();
        // limitVal is appended as text, so 10 yields "... ORDER BY notificationTime DESC LIMIT
        // 10", the ten most recent rows; in SQLite a negative limit means no limit.
        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATIONS + " ORDER BY " + NOTIFICATION_TIME + " DESC LIMIT " + limitVal;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, so the list comes back empty rather than
        // null.
        if (c.moveToFirst()) {
            do {
                OneSignalNotificationsModel model = new OneSignalNotificationsModel();
                model.setNotificationId(c.getString(c.getColumnIndex(NOTIFICATION_ID)));
                model.setStoryContentId(c.getString(c.getColumnIndex(STORY_ID)));
                model.setType(c.getString(c.getColumnIndex(TYPE)));
                model.setHeroImageURL(c.getString(c.getColumnIndex(IMAGE_URL)));
                model.setHeroImageS3Key(c.getString(c.getColumnIndex(IMAGE_S3_KEY)));
                model.setAlert(c.getString(c.getColumnIndex(ALERT)));
                model.setHeadLine(c.getString(c.getColumnIndex(HEAD_LINE)));
                model.setSlug(c.getString((c.getColumnIndex(SLUG))));
                notificationsModel.add(model);
            } while (c.moveToNext());
        }
        c.close();
        return notificationsModel;
    }

    public List<OneSignalNotificationsModel> getStoryNotifications(int limitVal) {
        List<OneSignalNotificationsModel> notificationsModel = new ArrayList<>();
        // Uses the same mapping as getAllNotification but keeps only rows whose type column equals
        // story; the comparison is case-sensitive under SQLite's default collation.
        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATIONS + " where type = \"story\" ORDER BY " + NOTIFICATION_TIME + " DESC LIMIT " + limitVal;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                OneSignalNotificationsModel model = new OneSignalNotificationsModel();
                model.setNotificationId(c.getString(c.getColumnIndex(NOTIFICATION_ID)));
                model.setStoryContentId(c.getString(c.getColumnIndex(STORY_ID)));
                model.setType(c.getString(c.getColumnIndex(TYPE)));
                model.setHeroImageURL(c.getString(c.getColumnIndex(IMAGE_URL)));
                model.setHeroImageS3Key(c.getString(c.getColumnIndex(IMAGE_S3_KEY)));
                model.setAlert(c.getString(c.getColumnIndex(ALERT)));
                model.setHeadLine(c.getString(c.getColumnIndex(HEAD_LINE)));
                model.setSlug(c.getString((c.getColumnIndex(SLUG))));
                notificationsModel.add(model);
            } while (c.moveToNext());
        }
        c.close();
        return notificationsModel;
    }

    public long insertOneSignalNotification(OneSignalNotificationsModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        long id = -1;

        values.put(NOTIFICATION_ID, model.getNotificationId());
        values.put(STORY_ID, model.getStoryContentId());
        values.put(TYPE, model.getType());
        values.put(IMAGE_URL, model.getHeroImageURL());
        values.put(IMAGE_S3_KEY, model.getHeroImageS3Key());
        values.put(ALERT, model.getAlert());
        values.put(HEAD_LINE, model.getHeadLine());
        values.put(SLUG,model.getSlug());
        values.put(NOTIFICATION_TIME,System.currentTimeMillis());

        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed, and the
        // broadcast is sent in either case. Nothing stops duplicates, so the same notification id
        // can be stored twice.
        id = db.insert(TABLE_NOTIFICATIONS, null, values);
        sendNotificationCountBroadcast();
        return id;
    }

    /**
     * The column name comes in as key, and val is the value to match.
     */
    public boolean isDataAlreadyInDBorNot(String key, String val) {
        // As in deleteReadNotification, key names a column and is built into the SQL while val is
        // bound; the result is true when at least one row matches.
        String sqlQuery = "Select * from " + TABLE_NOTIFICATIONS + " where " + key + " = ?";
        Timber.i("Delete Query -" + sqlQuery);
        SQLiteDatabase sqldb = this.getReadableDatabase();
        Cursor cursor = sqldb.rawQuery(sqlQuery, new String[]{String.valueOf(val)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            Timber.i(val + " is not in Table");
            return false;
        }
        cursor.close();
        Timber.i(val + " is already in Table");
        return true;
    }
}
