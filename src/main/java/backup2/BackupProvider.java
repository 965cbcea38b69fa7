/*
 * Backs up the app's database by copying it into the app's private files directory under a fixed
 * name, then returns a content URI for the copy. backup resolves both paths from the Context,
 * copyFile copies the bytes from one file channel to the other, and toUri turns the copied File
 * into a URI through FileProvider.
 */
package backup2;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class BackupProvider extends FileProvider {
    protected final String backupFileName = "BACKUP_REMINDER_MADE_EASY.db";
    private final File dbFile = new File(Environment.getDataDirectory() + "/data/alarm.clock.calendar.reminder/databases/DB_REMINDER");
    public final String dbName = "DB_REMINDER";

    private void copyFile(File source, File destination) throws IOException {
        FileChannel src = new FileInputStream(source).getChannel();
        FileChannel dest = new FileOutputStream(destination).getChannel();
        try {
            // Asks for the whole source, from position 0 for its full size, to be written to the
            // destination channel in one call.
            src.transferTo(0L, src.size(), dest);
        } finally {
            if (src != null) {
                src.close();
            }
            if (dest != null) {
                dest.close();
            }
        }
    }

    public Uri backup(Context context) throws IOException {
        File backupFile = new File(context.getFilesDir(), this.backupFileName);
        copyFile(context.getDatabasePath(this.dbName), backupFile);
        return toUri(context, backupFile);
    }

    public Uri toUri(Context context, File file) {
        // getUriForFile throws IllegalArgumentException unless a provider with this authority is
        // declared and its paths cover the file.
        return FileProvider.getUriForFile(context, "alarm.clock.calendar.reminder", file);
    }
}
