/*
 * Backs up and restores reminders by hand. OnClick_Backup asks BackupProvider for a content URI
 * and hands that URI to a share chooser. OnClick_Restore opens the document picker, whose result
 * reaches restore. restore copies the chosen file into the cache, reads its tREMINDER rows with
 * readReminders, passes them to ReminderManager and returns to the list. An IOException while
 * backing up, or any exception while restoring, ends in a message dialog with the exception's
 * text.
 */
package backup;

import alarm.clock.calendar.reminder.R;

import app.util.Dialogs;
import app.util.ThemeHelper;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import backup2.BackupProvider;

import common.ListChildActivity;

import data.ReportDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import reminder.ReminderManager;

/**
 * Manual backup screen. Export shares a copy of the database file; restore reads the reminders
 * of a chosen backup file and adds them with their statuses, setting alarms for the active ones.
 */
public class Activity_Backup_Manual extends ListChildActivity {

    /**
     * Registered as a field initializer because the Activity Result API needs callers registered
     * before the activity is started; the lambda runs when the picker returns.
     */
    private final ActivityResultLauncher<String[]> openBackup = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
        // No uri when the user backs out of the picker.
        if (uri != null) {
            restore(uri);
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_manual);
        setUpToolbar(findViewById(R.id.backup_bottom_bar));
    }

    /**
     * Copies the database to the backup file and offers it to other apps through its content URI.
     */
    public void OnClick_Backup(View v) {
        try {
            Uri uri = new BackupProvider().backup(this);

            Intent share = new Intent(Intent.ACTION_SEND);
            // A generic binary type, since a database file has no more specific standard one.
            share.setType("application/octet-stream");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants the app the user picks temporary read access to the URI, which it could not
            // open otherwise.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.backup_share_title)));
        } catch (IOException e) {
            // No share sheet opens in this case; the exception's message is shown as it is.
            Dialogs.showMessage(this, e.getMessage());
        }
    }

    public void OnClick_Restore(View v) {
        // Any MIME type is accepted, so the picker lists the backup whatever type its provider
        // reports.
        openBackup.launch(new String[]{"*/*"});
    }

    /**
     * The chosen file is copied to a temporary file first, since SQLite opens only plain files.
     */
    private void restore(Uri uri) {
        // The name is fixed, so each restore overwrites the previous copy; the finally block
        // removes it.
        File tempFile = new File(getCacheDir(), "RESTORE_REMINDER.db");
        try {
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(tempFile)) {
                // Copies in 8 KiB chunks; try-with-resources closes both streams before SQLite
                // opens the file.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }

            // This throws if the file is not a database with a tREMINDER table, or if a numeric
            // column holds NULL or text.
            ArrayList<ReportDetails> reminders = readReminders(tempFile);

            ReminderManager manager = new ReminderManager(this);
            // Both calls get the same list, with insertion first.
            manager.insertAll(reminders);
            manager.restoreBackup(reminders);

            // The count both picks the plural form and fills it in: 3 selects the form for many
            // items with 3 in its text.
            Toast.makeText(this, getResources().getQuantityString(R.plurals.backup_restored, reminders.size(), reminders.size()), Toast.LENGTH_LONG).show();
            // Reached only on success, so after a failure the user stays on this screen with the
            // message dialog.
            openList();
        } catch (Exception e) {
            Dialogs.showMessage(this, e.getMessage());
        } finally {
            // Runs on success and on failure alike, so no copy of the backup is left in the cache.
            tempFile.delete();
        }
    }

    /**
     * Every tREMINDER row, read into the same fields as ReminderDatabase.getById: each column
     * into the field of the same name.
     */
    private ArrayList<ReportDetails> readReminders(File file) {
        ArrayList<ReportDetails> reminders = new ArrayList<>();
        // Opened read-only, so reading never changes the copied file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            // Sorting by cID keeps the backup's id order in the list and in the inserts.
            Cursor cursor = db.query("tREMINDER", new String[]{"cID", "cTITLE", "cDESC", "cFIRST_RUN",
                            "cNEXT_RUN", "cEND_DATE", "cADVANCE_RUN", "cADVANCE_RUN_DESC", "cREPEAT_TYPE",
                            "cREPEAT_DESC", "cREPEAT_FREQ", "cCATEGORY", "cSTATUS"},
                    null, null, null, null, "cID ASC");
            int idCol = cursor.getColumnIndex("cID");
            int titleCol = cursor.getColumnIndex("cTITLE");
            int descriptionCol = cursor.getColumnIndex("cDESC");
            int firstRunCol = cursor.getColumnIndex("cFIRST_RUN");
            // endRunCol holds the cNEXT_RUN index and feeds setNextRunTime; nextRunCol holds the
            // cEND_DATE index and feeds setEndTime.
            int endRunCol = cursor.getColumnIndex("cNEXT_RUN");
            int nextRunCol = cursor.getColumnIndex("cEND_DATE");
            int advanceRunCol = cursor.getColumnIndex("cADVANCE_RUN");
            int advanceRunDescCol = cursor.getColumnIndex("cADVANCE_RUN_DESC");
            int repeatTypeCol = cursor.getColumnIndex("cREPEAT_TYPE");
            int repeatDescCol = cursor.getColumnIndex("cREPEAT_DESC");
            int repeatFreqCol = cursor.getColumnIndex("cREPEAT_FREQ");
            int categoryCol = cursor.getColumnIndex("cCATEGORY");
            int statusCol = cursor.getColumnIndex("cSTATUS");
            // An empty table gives an empty list, which restore still reports with a count of 0.
            if (cursor.moveToFirst()) {
                do {
                    ReportDetails item = new ReportDetails();
                    // Values are read as strings and then parsed; a NULL column yields null, which
                    // parseInt and parseLong reject with NumberFormatException.
                    item.setId(Integer.parseInt(cursor.getString(idCol)));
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
                    reminders.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            // The database is closed even when the query or a parse throws; the exception then
            // propagates to restore's catch.
            db.close();
        }
        return reminders;
    }
}
