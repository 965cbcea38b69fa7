package data;

/**
 * One stored daily-summary choice: a week day (Calendar.DAY_OF_WEEK, Sunday=1 through Saturday=7)
 * and the time of day as "HH:mm".
 */
public class SummaryReminderItem {
    private int weekDay;
    private String time;

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
