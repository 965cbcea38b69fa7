/*
 * Keeps reminders and weekly summary times in a SQLite database with two tables, tREMINDER and
 * tSUMMARY_REMINDER, behind one shared helper obtained through getInstance. A status text on each
 * reminder row steers most queries. insertReminder and activate write "A", and markAutoCompleted
 * and markManuallyCompleted write "C_A" and "C_M". Several reads filter on "A", and
 * getPendingByCategory filters on the other two. Reads copy cursor columns into ReportDetails or
 * SummaryReminderItem objects, parsing numeric columns from text, and each read fills only the
 * fields its query selects. Batch inserts, summary replacement and refreshDescriptions run inside
 * a transaction, so an exception part way rolls back all their changes.
 */
package data;

import alarm.clock.calendar.reminder.R;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.util.RecurrenceFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ReminderDatabase extends SQLiteOpenHelper {
    /**
     * Every tREMINDER column in the order onCreate declares them; several methods declare a local
     * array of the same name that hides this one.
     */
    public static String[] columns = {"cID", "cTITLE", "cDESC", "cFIRST_RUN",
            "cNEXT_RUN", "cEND_DATE", "cADVANCE_RUN", "cADVANCE_RUN_DESC", "cREPEAT_TYPE",
            "cREPEAT_DESC", "cREPEAT_FREQ", "cCATEGORY", "cSTATUS"};
    /**
     * Shared helper, created on the first getInstance call and reused after that.
     */
    private static ReminderDatabase instance;

    private ReminderDatabase(Context context) {
        super(context, "DB_REMINDER", null, 1);
    }

    /**
     * Wraps the application context rather than the caller's, so the helper does not hold on to an
     * activity; a context passed after the first call is ignored.
     */
    public static ReminderDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ReminderDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads every tSUMMARY_REMINDER row in whatever order SQLite returns them, and an empty table
     * gives an empty list. Because cSR_WEEK_DAY is the primary key, there is at most one item per
     * week day.
     */
    public ArrayList getSummaryReminders() {
        String[] columns = {"cSR_WEEK_DAY", "cSR_TIME"};
        ArrayList<SummaryReminderItem> summaryReminderItems = new ArrayList<>();
        Cursor cursor = this.getReadableDatabase().query("tSUMMARY_REMINDER", columns, null, null, null, null, null);
        int n = cursor.getColumnIndex("cSR_WEEK_DAY");
        int n2 = cursor.getColumnIndex("cSR_TIME");
        if (cursor.moveToFirst()) {
            do {
                SummaryReminderItem reminderItem = new SummaryReminderItem();
                // The week day is read as text and parsed, so a null cell would throw
                // NumberFormatException.
                int n3 = Integer.parseInt(cursor.getString(n));
                reminderItem.setWeekDay(n3);
                reminderItem.setTime(cursor.getString(n2));
                summaryReminderItems.add(reminderItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return summaryReminderItems;
    }

    /**
     * Lists active reminders due between now and the coming midnight, in the device's time zone,
     * soonest first.
     */
    public ArrayList getTodayReminders() {
        ArrayList<ReportDetails> reminderItems = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Now, truncated to the minute
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();
        // Adding one day and then zeroing hour and minute gives the next midnight, since seconds
        // and milliseconds are already zero. At 14:37:25 the bounds are today 14:37:00 and
        // tomorrow 00:00:00.
        calendar.add(Calendar.DATE, 1);
        // Midnight at the start of tomorrow
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        long timeInMillis2 = calendar.getTimeInMillis();
        String[] columns = {"cID", "cTITLE", "cNEXT_RUN", "cCATEGORY"};

        // Both bounds are strict, so a reminder due at exactly 14:37:00 in that example, or
        // exactly at midnight, is left out. The bounds are bound as text but compared as numbers,
        // because SQLite applies the INTEGER column's affinity.
        String selection = "cSTATUS=? AND cNEXT_RUN>? AND cNEXT_RUN<?";
        String[] selectionArgs = {"A", String.valueOf(timeInMillis), String.valueOf(timeInMillis2)};
        Cursor cursor = this.getReadableDatabase().query("tREMINDER", columns, selection, selectionArgs, null, null, "cNEXT_RUN ASC", null);

        int n = cursor.getColumnIndex("cID");
        int n2 = cursor.getColumnIndex("cTITLE");
        int n4 = cursor.getColumnIndex("cNEXT_RUN");
        int n7 = cursor.getColumnIndex("cCATEGORY");
        if (cursor.moveToFirst()) {
            do {
                // Only four fields are filled: cID, cTITLE, cNEXT_RUN and
                // cCATEGORY, each into its own field.
                ReportDetails item = new ReportDetails();
                item.setId(Integer.parseInt(cursor.getString(n)));
                item.setTitle(cursor.getString(n2));
                // cNEXT_RUN is parsed from text, so a null in that column throws
                // NumberFormatException for the whole call.
                item.setNextRunTime(Long.parseLong(cursor.getString(n4)));
                item.setCategory(cursor.getString(n7));
                reminderItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reminderItems;
    }

    /**
     * Each item carries only cID, in its id field; every other field keeps its default.
     */
    public ArrayList getActiveIds() {
        String[] columns = {"cID"};
        ArrayList<ReportDetails> reminderItems = new ArrayList<>();
        // Filters on the status that insertReminder and activate write; rows come back in no set
        // order.
        Cursor cursor = this.getReadableDatabase().query("tREMINDER", columns, "cSTATUS=?", new String[]{"A"}, null, null, null, null);
        int n = cursor.getColumnIndex("cID");
        if (cursor.moveToFirst()) {
            do {
                ReportDetails reminderItem = new ReportDetails();
                reminderItem.setId(Integer.parseInt(cursor.getString(n)));
                reminderItems.add(reminderItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reminderItems;
    }

    public long count() {
        // Counts every tREMINDER row whatever its status, completed ones included.
        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(), "tREMINDER");
    }

    /**
     * Each column comes from the getter of the same name, as getById fills them.
     * The three insert methods and getById change together.
     */
    public int insertReminder(ReportDetails reminderItem) {
        // Returns the new row id, which is cID because an INTEGER PRIMARY KEY aliases the row id.
        // insert yields -1 on failure, and the cast to int keeps that. cID is never put, so SQLite
        // assigns it.
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cTITLE", reminderItem.getTitle());
        contentValues.put("cDESC", reminderItem.getDescription());
        contentValues.put("cFIRST_RUN", reminderItem.getStartTime());
        contentValues.put("cNEXT_RUN", reminderItem.getNextRunTime());
        contentValues.put("cEND_DATE", reminderItem.getEndTime());
        contentValues.put("cADVANCE_RUN", reminderItem.getAdvanceRunTime());
        contentValues.put("cADVANCE_RUN_DESC", reminderItem.getAdvanceRunDesc());
        contentValues.put("cREPEAT_TYPE", reminderItem.getRepeatType());
        contentValues.put("cREPEAT_DESC", reminderItem.getRepeatDesc());
        contentValues.put("cREPEAT_FREQ", reminderItem.getRepeatFreq());
        contentValues.put("cCATEGORY", reminderItem.getCategory());
        // Status is always the active value here, whatever the item's own status, unlike
        // insertReminders and insertReminderSingle.
        contentValues.put("cSTATUS", "A");
        return (int) writableDatabase.insert("tREMINDER", null, contentValues);
    }

    public boolean insertReminders(ArrayList<ReportDetails> reminderItems) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        // One transaction covers the loop. An exception part way rolls back every row inserted so
        // far, while an insert that only fails returns -1 and the loop goes on.
        writableDatabase.beginTransaction();
        try {
            // A single ContentValues is reused. Every key is put again on each pass, so nothing
            // carries over from the previous item.
            ContentValues contentValues = new ContentValues();
            for (ReportDetails reminderItem : reminderItems) {
                contentValues.put("cTITLE", reminderItem.getTitle());
                contentValues.put("cDESC", reminderItem.getDescription());
                contentValues.put("cFIRST_RUN", reminderItem.getStartTime());
                contentValues.put("cNEXT_RUN", reminderItem.getNextRunTime());
                contentValues.put("cEND_DATE", reminderItem.getEndTime());
                contentValues.put("cADVANCE_RUN", reminderItem.getAdvanceRunTime());
                contentValues.put("cADVANCE_RUN_DESC", reminderItem.getAdvanceRunDesc());
                contentValues.put("cREPEAT_TYPE", reminderItem.getRepeatType());
                contentValues.put("cREPEAT_DESC", reminderItem.getRepeatDesc());
                contentValues.put("cREPEAT_FREQ", reminderItem.getRepeatFreq());
                contentValues.put("cCATEGORY", reminderItem.getCategory());
                // Status is copied from the item, as getById fills it from cSTATUS,
                // so each row keeps its own status.
                contentValues.put("cSTATUS", reminderItem.getStatus());
                writableDatabase.insert("tREMINDER", null, contentValues);
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        // The result does not depend on the individual inserts; an exception propagates instead of
        // producing false.
        return true;
    }

    /**
     * Same columns as insertReminder, but keeps the item's own status, so a completed reminder can
     * be stored as completed; returns the new cID or -1.
     */
    public int insertReminderSingle(ReportDetails reminderItem) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cTITLE", reminderItem.getTitle());
        contentValues.put("cDESC", reminderItem.getDescription());
        contentValues.put("cFIRST_RUN", reminderItem.getStartTime());
        contentValues.put("cNEXT_RUN", reminderItem.getNextRunTime());
        contentValues.put("cEND_DATE", reminderItem.getEndTime());
        contentValues.put("cADVANCE_RUN", reminderItem.getAdvanceRunTime());
        contentValues.put("cADVANCE_RUN_DESC", reminderItem.getAdvanceRunDesc());
        contentValues.put("cREPEAT_TYPE", reminderItem.getRepeatType());
        contentValues.put("cREPEAT_DESC", reminderItem.getRepeatDesc());
        contentValues.put("cREPEAT_FREQ", reminderItem.getRepeatFreq());
        contentValues.put("cCATEGORY", reminderItem.getCategory());
        contentValues.put("cSTATUS", reminderItem.getStatus());
        return (int) writableDatabase.insert("tREMINDER", null, contentValues);
    }

    /**
     * Ids are joined into the SQL text, so [3, 7] gives WHERE cID IN (3,7), while the category is
     * bound as a parameter. Any exception is caught and reported as false, and rows not listed
     * keep their category.
     */
    public boolean updateCategory(ArrayList<Integer> reminderList, String toCategory) {
        try {
            this.getReadableDatabase().execSQL(String.format("UPDATE %s SET %s = ? WHERE %s IN (%s);", "tREMINDER", "cCATEGORY", "cID", TextUtils.join(",", reminderList)), new Object[]{toCategory});
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Replaces the whole summary table with the given list, and an empty list leaves the table
     * empty.
     */
    public boolean replaceSummaryReminders(ArrayList<SummaryReminderItem> summaryReminderItems) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            // Remove all previous items
            writableDatabase.delete("tSUMMARY_REMINDER", null, null);
            // Reused across items, with both keys overwritten on each pass.
            ContentValues contentValues = new ContentValues();
            for (SummaryReminderItem reminderItem : summaryReminderItems) {
                contentValues.put("cSR_WEEK_DAY", reminderItem.getWeekDay());
                contentValues.put("cSR_TIME", reminderItem.getTime());
                writableDatabase.insert("tSUMMARY_REMINDER", null, contentValues);
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        return true;
    }

    /**
     * Changes only cNEXT_RUN; an id with no row updates nothing and reports nothing.
     */
    public void updateNextRun(int id, long nextRunTime) {
        SQLiteDatabase writableDatabase = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cNEXT_RUN", nextRunTime);
        writableDatabase.update("tREMINDER", contentValues, "cID=?", new String[]{String.valueOf(id)});
    }

    /**
     * Rewrites the stored repeat and advance descriptions of every reminder from its raw values.
     */
    public boolean refreshDescriptions(Context context) {
        // The read and all the updates share one transaction, so the rewritten descriptions appear
        // together or, on an exception, not at all.
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            // init is called once before the loop, so every describe call below uses the same
            // set-up formatter.
            RecurrenceFormatter formatter = new RecurrenceFormatter();
            formatter.init(context);

            Cursor cursor = writableDatabase.query("tREMINDER", new String[]{"cID", "cREPEAT_TYPE", "cREPEAT_FREQ", "cADVANCE_RUN", "cADVANCE_RUN_DESC"}, null, null, null, null, null);

            int n = cursor.getColumnIndex("cID");
            int n2 = cursor.getColumnIndex("cREPEAT_TYPE");
            int n3 = cursor.getColumnIndex("cREPEAT_FREQ");
            int n4 = cursor.getColumnIndex("cADVANCE_RUN");
            int n5 = cursor.getColumnIndex("cADVANCE_RUN_DESC");

            // Holds exactly the two description keys. Both are put on every row before its update,
            // so values never carry over between rows.
            ContentValues contentValues = new ContentValues();
            long advAndAfter;
            String advAndAfterDesc;
            if (cursor.moveToFirst()) {
                do {
                    advAndAfter = cursor.getLong(n4);
                    // A zero advance takes the fixed adv_at_time string instead of a count.
                    if (advAndAfter == 0L) {
                        advAndAfterDesc = context.getString(R.string.adv_at_time);
                    } else {
                        // Thresholds: 0 is handled above. Under 60 whole minutes is shown in
                        // minutes (15 min → 15). Under 4 whole hours is shown in truncated hours
                        // (90 min → 1). At least 24 h is shown in whole days (2 days → 2). From 4
                        // h up to under 24 h, e.g. 6 h, no branch matches.
                        if (TimeUnit.MILLISECONDS.toMinutes(advAndAfter) < 60L) {
                            // The same amount picks the plural form and fills in the number, so 1
                            // minute and 15 minutes can read differently.
                            int amount = (int) TimeUnit.MILLISECONDS.toMinutes(advAndAfter);
                            advAndAfterDesc = context.getResources().getQuantityString(R.plurals.adv_before, amount, amount);
                        } else if (TimeUnit.MILLISECONDS.toHours(advAndAfter) < 4L) {
                            int amount = (int) TimeUnit.MILLISECONDS.toHours(advAndAfter);
                            advAndAfterDesc = context.getResources().getQuantityString(R.plurals.adv_hour_before, amount, amount);
                        } else if (TimeUnit.MILLISECONDS.toDays(advAndAfter) > 0L) {
                            // Whole days are truncated, so 36 hours gives 1.
                            int amount = (int) TimeUnit.MILLISECONDS.toDays(advAndAfter);
                            advAndAfterDesc = context.getResources().getQuantityString(R.plurals.adv_less_than_a_day_before, amount, amount);
                        } else {
                            // In this case the description already stored in cADVANCE_RUN_DESC is
                            // written back unchanged.
                            advAndAfterDesc = cursor.getString(n5);
                        }
                    }
                    // A null cREPEAT_TYPE throws here, and the whole refresh rolls back.
                    if (cursor.getString(n2).equals("NA")) {
                        contentValues.put("cREPEAT_DESC", context.getString(R.string.happen_today));
                    } else {
                        // Other repeat types go to the formatter with the frequency parsed from
                        // text, and a non-numeric cREPEAT_FREQ throws NumberFormatException.
                        contentValues.put("cREPEAT_DESC", formatter.describe(Integer.parseInt(cursor.getString(n3)), cursor.getString(n2)));
                    }
                    contentValues.put("cADVANCE_RUN_DESC", advAndAfterDesc);
                    // Each row is updated by its own cID while the cursor over the table is still
                    // open.
                    writableDatabase.update("tREMINDER", contentValues, "cID=?", new String[]{String.valueOf(cursor.getString(n))});
                } while (cursor.moveToNext());
            }
            cursor.close();
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        return true;
    }

    /**
     * Deletes the listed ids whatever their status. The ids are joined into the SQL text as in
     * updateCategory, and any exception gives false.
     */
    public boolean deleteByIds(ArrayList<Integer> reminderList) {
        try {
            Cursor c = this.getReadableDatabase().rawQuery("DELETE FROM tREMINDER WHERE cID IN (" + TextUtils.join(",", reminderList) + ")", null);
            // rawQuery only prepares the statement. Moving the cursor makes SQLite step it, which
            // is when the delete takes effect.
            c.moveToFirst();
            c.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void delete2(int id) {
        // Deletes one row by id, with the id bound as a parameter; an unknown id deletes nothing.
        this.getReadableDatabase().delete("tREMINDER", "cID=?", new String[]{String.valueOf(id)});
    }

    /**
     * Sets the reminder's status back to active.
     */
    public void activate(int id) {
        // Writes the same status value that insertReminder gives new rows, so the reminder shows
        // up again in the queries that filter on it.
        SQLiteDatabase writableDatabase = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cSTATUS", "A");
        writableDatabase.update("tREMINDER", contentValues, "cID=?", new String[]{String.valueOf(id)});
    }

    public boolean exists(int id) {
        // The int id is joined straight into the SQL. SELECT 1 returns one row per match, and
        // getCount runs the query.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT 1 FROM tREMINDER WHERE cID=" + id, null);
        boolean bl = cursor.getCount() > 0;
        cursor.close();
        return bl;
    }

    /**
     * Stores C_A, so the row drops out of every query that filters on the active status and shows
     * in getPendingByCategory.
     */
    public void markAutoCompleted(int id) {
        SQLiteDatabase writableDatabase = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cSTATUS", "C_A");
        writableDatabase.update("tREMINDER", contentValues, "cID=?", new String[]{String.valueOf(id)});
    }

    /**
     * Uses the same window and strict bounds as getTodayReminders, but only reports whether any
     * active row falls in it. The millisecond bounds are written into the SQL as numbers.
     */
    public boolean hasUpcomingToday() {
        Cursor cursor;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        long timeInMillis2 = calendar.getTimeInMillis();
        String sql = "SELECT 1 FROM tREMINDER WHERE cSTATUS='A' AND cNEXT_RUN>" + timeInMillis + " AND cNEXT_RUN<" + timeInMillis2;
        cursor = this.getReadableDatabase().rawQuery(sql, null);
        boolean bl = cursor.getCount() > 0;
        cursor.close();
        return bl;
    }

    /**
     * C_M is the second completed status. Like C_A, it moves the row out of the active queries and
     * into getPendingByCategory.
     */
    public void markManuallyCompleted(int id) {
        SQLiteDatabase writableDatabase = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cSTATUS", "C_M");
        writableDatabase.update("tREMINDER", contentValues, "cID=?", new String[]{String.valueOf(id)});
    }

    /**
     * With no matching row, a default ReportDetails comes back rather than null, with no field set.
     * Numeric columns are read as text and parsed, so a null in one of them throws.
     */
    public ReportDetails getById(int id) {
        // Only the first matching row is read, and since cID is the primary key there is at most
        // one.
        ReportDetails item = new ReportDetails();
        Cursor cursor = this.getReadableDatabase().query("tREMINDER", new String[]{"cTITLE", "cDESC", "cFIRST_RUN",
                        "cNEXT_RUN", "cEND_DATE", "cADVANCE_RUN", "cADVANCE_RUN_DESC", "cREPEAT_TYPE",
                        "cREPEAT_DESC", "cREPEAT_FREQ", "cCATEGORY", "cSTATUS"},
                "cID=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int titleCol = cursor.getColumnIndex("cTITLE");
            int descriptionCol = cursor.getColumnIndex("cDESC");
            int firstRunCol = cursor.getColumnIndex("cFIRST_RUN");
            // The local names are swapped: endRunCol points at cNEXT_RUN and nextRunCol at
            // cEND_DATE. Each one still feeds the setter for its own column below.
            int endRunCol = cursor.getColumnIndex("cNEXT_RUN");
            int nextRunCol = cursor.getColumnIndex("cEND_DATE");
            int advanceRunCol = cursor.getColumnIndex("cADVANCE_RUN");
            int advanceRunDescCol = cursor.getColumnIndex("cADVANCE_RUN_DESC");
            int repeatTypeCol = cursor.getColumnIndex("cREPEAT_TYPE");
            int repeatDescCol = cursor.getColumnIndex("cREPEAT_DESC");
            int repeatFreqCol = cursor.getColumnIndex("cREPEAT_FREQ");
            int categoryCol = cursor.getColumnIndex("cCATEGORY");
            int statusCol = cursor.getColumnIndex("cSTATUS");
            // The id comes from the argument, not the row, since cID is not selected.
            item.setId(id);
            item.setTitle(cursor.getString(titleCol));
            item.setDescription(cursor.getString(descriptionCol));
            item.setStartTime(Long.parseLong(cursor.getString(firstRunCol)));
            item.setNextRunTime(Long.parseLong(cursor.getString(endRunCol)));
            item.setEndTime(Long.parseLong(cursor.getString(nextRunCol)));
            item.setAdvanceRunTime(Long.parseLong(cursor.getString(advanceRunCol)));
            item.setAdvanceRunDesc(cursor.getString(advanceRunDescCol));
            item.setRepeatType(cursor.getString(repeatTypeCol));
            item.setRepeatDesc(cursor.getString(repeatDescCol));
            item.setRepeatFreq(Integer.parseInt(cursor.getString(repeatFreqCol)));
            item.setCategory(cursor.getString(categoryCol));
            item.setStatus(cursor.getString(statusCol));
        }
        cursor.close();
        return item;
    }

    /**
     * Creates both tables when the database file is first made. The column names here must match
     * the columns field and the names every insert and read method uses.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tREMINDER(cID INTEGER PRIMARY KEY,cTITLE TEXT,cDESC TEXT,cFIRST_RUN INTEGER,cNEXT_RUN INTEGER,cEND_DATE INTEGER,cADVANCE_RUN INTEGER,cADVANCE_RUN_DESC TEXT,cREPEAT_TYPE TEXT,cREPEAT_DESC TEXT,cREPEAT_FREQ INTEGER,cCATEGORY TEXT,cSTATUS TEXT)");
        db.execSQL("CREATE TABLE tSUMMARY_REMINDER(cSR_WEEK_DAY INTEGER PRIMARY KEY,cSR_TIME TEXT)");
    }

    /**
     * Runs each time the database is opened, turning write-ahead logging off every time.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing happens unless the version passed to the constructor has risen above the stored
        // one. That version is 1, so this runs only once it is raised.
        if (oldVersion >= newVersion) {
            return;
        }
        // Both tables are dropped and recreated, so all rows are removed
        db.execSQL("DROP TABLE IF EXISTS tREMINDER");
        db.execSQL("DROP TABLE IF EXISTS tSUMMARY_REMINDER");
        this.onCreate(db);
    }

    /**
     * Active reminders only, soonest next run first. An empty category means all categories; a
     * null one throws at isEmpty. cFIRST_RUN and cREPEAT_FREQ are not read, so start time and
     * repeat frequency keep their defaults.
     */
    public ArrayList getByCategory(String category) {
        ArrayList<ReportDetails> reminderItems = new ArrayList<>();
        String sql;
        String[] selectionArgs;
        if (category.isEmpty()) {
            sql = "SELECT * FROM tREMINDER WHERE cSTATUS ='A' ORDER BY cNEXT_RUN ASC";
            selectionArgs = null;
        } else {
            sql = "SELECT * FROM tREMINDER WHERE cSTATUS ='A' AND cCATEGORY=? ORDER BY cNEXT_RUN ASC";
            selectionArgs = new String[]{category};
        }
        // The unfiltered query has no placeholder, so null arguments fit it; the category is bound
        // rather than joined into the text.
        Cursor cursor = this.getReadableDatabase().rawQuery(sql, selectionArgs);
        int n = cursor.getColumnIndex("cID");
        int n2 = cursor.getColumnIndex("cTITLE");
        int n3 = cursor.getColumnIndex("cDESC");
        int n4 = cursor.getColumnIndex("cNEXT_RUN");
        int n5 = cursor.getColumnIndex("cEND_DATE");
        int n6 = cursor.getColumnIndex("cADVANCE_RUN");
        int n7 = cursor.getColumnIndex("cADVANCE_RUN_DESC");
        int n8 = cursor.getColumnIndex("cREPEAT_TYPE");
        int n9 = cursor.getColumnIndex("cREPEAT_DESC");
        int n10 = cursor.getColumnIndex("cCATEGORY");
        int n11 = cursor.getColumnIndex("cSTATUS");
        if (cursor.moveToFirst()) {
            do {
                ReportDetails reminderItem = new ReportDetails();
                reminderItem.setId(Integer.parseInt(cursor.getString(n)));
                reminderItem.setTitle(cursor.getString(n2));
                reminderItem.setDescription(cursor.getString(n3));
                // Next run, end and advance are parsed from text, so a null in any of those
                // columns throws NumberFormatException for the whole call.
                reminderItem.setNextRunTime(Long.parseLong(cursor.getString(n4)));
                reminderItem.setEndTime(Long.parseLong(cursor.getString(n5)));
                reminderItem.setAdvanceRunTime(Long.parseLong(cursor.getString(n6)));
                reminderItem.setAdvanceRunDesc(cursor.getString(n7));
                reminderItem.setRepeatType(cursor.getString(n8));
                reminderItem.setRepeatDesc(cursor.getString(n9));
                reminderItem.setCategory(cursor.getString(n10));
                reminderItem.setStatus(cursor.getString(n11));
                reminderItems.add(reminderItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reminderItems;
    }

    /**
     * Every active reminder, in no set order. Only id, title, next run, end, advance, repeat type
     * and category are filled.
     */
    public ArrayList getActive() {
        ArrayList<ReportDetails> reminderItems = new ArrayList<>();
        String sql = "SELECT * FROM tREMINDER WHERE cSTATUS ='A'";
        Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);
        int n = cursor.getColumnIndex("cID");
        int n2 = cursor.getColumnIndex("cTITLE");
        int n3 = cursor.getColumnIndex("cNEXT_RUN");
        int n4 = cursor.getColumnIndex("cEND_DATE");
        int n5 = cursor.getColumnIndex("cADVANCE_RUN");
        int n6 = cursor.getColumnIndex("cREPEAT_TYPE");
        int n7 = cursor.getColumnIndex("cCATEGORY");
        if (cursor.moveToFirst()) {
            do {
                ReportDetails reminderItem = new ReportDetails();
                reminderItem.setId(Integer.parseInt(cursor.getString(n)));
                reminderItem.setTitle(cursor.getString(n2));
                reminderItem.setNextRunTime(Long.parseLong(cursor.getString(n3)));
                reminderItem.setEndTime(Long.parseLong(cursor.getString(n4)));
                reminderItem.setAdvanceRunTime(Long.parseLong(cursor.getString(n5)));
                reminderItem.setRepeatType(cursor.getString(n6));
                reminderItem.setCategory(cursor.getString(n7));
                reminderItems.add(reminderItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reminderItems;
    }

    /**
     * Returns only the listed ids that are still active; unknown or completed ids are dropped and
     * no order is set. The ids are joined into the SQL text, so [4, 9] gives IN (4,9).
     */
    public ArrayList getByIds(ArrayList<Integer> reminderList) {
        String indexes = TextUtils.join(",", reminderList);
        ArrayList<ReportDetails> reminderItems = new ArrayList<>();
        String sql = "SELECT * FROM tREMINDER WHERE cSTATUS ='A' AND cID IN (" + indexes + ")";
        Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);
        int n = cursor.getColumnIndex("cID");
        int n2 = cursor.getColumnIndex("cTITLE");
        int n3 = cursor.getColumnIndex("cNEXT_RUN");
        int n4 = cursor.getColumnIndex("cEND_DATE");
        int n5 = cursor.getColumnIndex("cADVANCE_RUN");
        int n6 = cursor.getColumnIndex("cREPEAT_TYPE");
        int n7 = cursor.getColumnIndex("cCATEGORY");
        if (cursor.moveToFirst()) {
            do {
                ReportDetails reminderItem = new ReportDetails();
                reminderItem.setId(Integer.parseInt(cursor.getString(n)));
                reminderItem.setTitle(cursor.getString(n2));
                reminderItem.setNextRunTime(Long.parseLong(cursor.getString(n3)));
                reminderItem.setEndTime(Long.parseLong(cursor.getString(n4)));
                reminderItem.setAdvanceRunTime(Long.parseLong(cursor.getString(n5)));
                reminderItem.setRepeatType(cursor.getString(n6));
                reminderItem.setCategory(cursor.getString(n7));
                reminderItems.add(reminderItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reminderItems;
    }

    /**
     * Lists reminders under either completed status, latest next run first, and an empty category
     * lists all categories. cFIRST_RUN and cREPEAT_FREQ are not read, so those fields keep their
     * defaults.
     */
    public ArrayList getPendingByCategory(String category) {
        String[] columns = {"cID", "cTITLE", "cDESC", "cNEXT_RUN", "cEND_DATE",
                "cADVANCE_RUN", "cADVANCE_RUN_DESC", "cREPEAT_TYPE", "cREPEAT_DESC", "cCATEGORY",
                "cSTATUS"};
        ArrayList<ReportDetails> reminderItems = new ArrayList<>();
        SQLiteDatabase writableDatabase = this.getReadableDatabase();
        String selection;
        String[] selectionArgs;
        if (category.isEmpty()) {
            selection = "cSTATUS=? OR cSTATUS=?";
            selectionArgs = new String[]{"C_A", "C_M"};
        } else {
            // The parentheses keep the category test on both statuses. Without them AND binds
            // tighter, and every C_A row would match whatever its category.
            selection = "(cSTATUS=? OR cSTATUS=?) AND cCATEGORY=?";
            selectionArgs = new String[]{"C_A", "C_M", category};
        }
        Cursor cursor = writableDatabase.query("tREMINDER", columns, selection, selectionArgs, null, null, "cNEXT_RUN DESC", null);

        int n = cursor.getColumnIndex("cID");
        int n2 = cursor.getColumnIndex("cTITLE");
        int n3 = cursor.getColumnIndex("cDESC");
        int n4 = cursor.getColumnIndex("cNEXT_RUN");
        int n5 = cursor.getColumnIndex("cEND_DATE");
        int n6 = cursor.getColumnIndex("cADVANCE_RUN");
        int n7 = cursor.getColumnIndex("cADVANCE_RUN_DESC");
        int n8 = cursor.getColumnIndex("cREPEAT_TYPE");
        int n9 = cursor.getColumnIndex("cREPEAT_DESC");
        int n10 = cursor.getColumnIndex("cCATEGORY");
        int n11 = cursor.getColumnIndex("cSTATUS");
        if (cursor.moveToFirst()) {
            do {
                ReportDetails reminderItem = new ReportDetails();
                reminderItem.setId(Integer.parseInt(cursor.getString(n)));
                reminderItem.setTitle(cursor.getString(n2));
                reminderItem.setDescription(cursor.getString(n3));
                reminderItem.setNextRunTime(Long.parseLong(cursor.getString(n4)));
                reminderItem.setEndTime(Long.parseLong(cursor.getString(n5)));
                reminderItem.setAdvanceRunTime(Long.parseLong(cursor.getString(n6)));
                reminderItem.setAdvanceRunDesc(cursor.getString(n7));
                reminderItem.setRepeatType(cursor.getString(n8));
                reminderItem.setRepeatDesc(cursor.getString(n9));
                reminderItem.setCategory(cursor.getString(n10));
                reminderItem.setStatus(cursor.getString(n11));
                reminderItems.add(reminderItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reminderItems;
    }
}
