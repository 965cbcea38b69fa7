/*
 * Mutable holder for one report's fields: texts such as title, category, description and the
 * repeat and advance descriptions, long run times, an int id and repeat frequency, a text status
 * and a theme style id. It holds no logic; each getter returns what its setter last stored, and
 * fields never set keep Java defaults, null for strings and zero for numbers, except themeId.
 */
package data;

import alarm.clock.calendar.reminder.R;

public class ReportDetails {
    /**
     * The advance description sits beside advanceRunTime but is never computed from it here, so
     * callers must set both to keep them in step.
     */
    private String advanceRunDesc;
    private String title;
    private String dayLabel;

    /**
     * The long times are stored as given; nothing here checks their order, so an end time before
     * the start time is accepted.
     */
    private long endTime;
    private long advanceRunTime;
    /**
     * The status is kept as text, unlike the long run times beside it.
     */
    private String status;

    private long startTime;
    private long nextRunTime;
    private String repeatDesc;

    private String description;
    private String category;
    /**
     * Stored separately from repeatType and repeatDesc; no setter checks that the three agree.
     */
    private int repeatFreq;
    private String repeatType;
    private int id;
    /**
     * Starts as the AppTheme style resource, so a report whose theme is never set still returns
     * that style id.
     */
    private int themeId = R.style.AppTheme;

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getAdvanceRunTime() {
        return advanceRunTime;
    }

    public String getAdvanceRunDesc() {
        return advanceRunDesc;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }


    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getId() {
        return id;
    }

    public long getNextRunTime() {
        return nextRunTime;
    }

    public String getDayLabel() {
        return dayLabel;
    }

    public String getRepeatDesc() {
        return repeatDesc;
    }

    public int getRepeatFreq() {
        return repeatFreq;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAdvanceRunTime(long advanceRunTime) {
        this.advanceRunTime = advanceRunTime;
    }

    public void setAdvanceRunDesc(String advanceRunDesc) {
        this.advanceRunDesc = advanceRunDesc;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNextRunTime(long nextRunTime) {
        this.nextRunTime = nextRunTime;
    }

    public void setDayLabel(String dayLabel) {
        this.dayLabel = dayLabel;
    }

    public void setRepeatDesc(String repeatDesc) {
        this.repeatDesc = repeatDesc;
    }

    public void setRepeatFreq(int repeatFreq) {
        this.repeatFreq = repeatFreq;
    }


}
