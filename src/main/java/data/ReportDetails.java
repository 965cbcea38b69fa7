package data;

import alarm.clock.calendar.reminder.R;

/**
 * Plain holder for one report's display fields. Setters store values unchecked, so any field can
 * be null or 0 until it is set.
 */
public class ReportDetails {
    private String title;
    private String description;
    private String category;

    /**
     * The three long times have no unit fixed here. An unset one reads as 0.
     */
    private long nextRunTime;
    private long advanceRunTime;
    /**
     * endDate is kept as text, unlike the long run times beside it.
     */
    private String endDate;

    private long startTime;
    private long endTime;
    private String statusText;

    private String rptType;
    private String rptDesc;
    private int viewMode;
    private String nextRunText;
    private int priority;
    /**
     * A report that is never given a theme still returns R.style.AppTheme rather than 0.
     */
    private int themeId = R.style.AppTheme;

    public void setNextRunText(String nextRunText) {
        this.nextRunText = nextRunText;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getAdvanceRunTime() {
        return advanceRunTime;
    }

    public String getTitle() {
        return title;
    }

    public String getRptDesc() {
        return rptDesc;
    }

    public String getRptType() {
        return rptType;
    }


    public long getNextRunTime() {
        return nextRunTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getPriority() {
        return priority;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCategory() {
        return category;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getViewMode() {
        return viewMode;
    }

    public String getNextRunText() {
        return nextRunText;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setAdvanceRunTime(long advanceRunTime) {
        this.advanceRunTime = advanceRunTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRptDesc(String rptDesc) {
        this.rptDesc = rptDesc;
    }

    public void setRptType(String rptType) {
        this.rptType = rptType;
    }


    public void setNextRunTime(long nextRunTime) {
        this.nextRunTime = nextRunTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }


}
