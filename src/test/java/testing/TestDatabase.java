package testing;

import java.lang.reflect.Field;

import data.ReminderDatabase;

/** Setup shared by the job tests. */
public final class TestDatabase {
    private TestDatabase() {
    }

    /**
     * ReminderDatabase is a singleton that keeps the first application it saw; each Robolectric
     * test runs with a new application, so the old instance is closed and dropped.
     */
    public static void reset() throws ReflectiveOperationException {
        Field instance = ReminderDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((ReminderDatabase) instance.get(null)).close();
        }
        instance.set(null, null);
    }
}
