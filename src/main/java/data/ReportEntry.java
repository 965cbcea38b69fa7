/*
 * List row of view type 1 that wraps one ReportDetails, which stays null until setReport is
 * called.
 */
package data;

public class ReportEntry extends ListEntry {
    private ReportDetails report;

    @Override
    public int getViewType() { return 1; }

    public ReportDetails getReport() { return report;}
    public void setReport(ReportDetails report) { this.report = report; }
}
