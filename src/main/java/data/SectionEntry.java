/*
 * Header row with view type 0, carrying a display label and a section name as two independent
 * strings, each null until set.
 */
package data;

public class SectionEntry extends ListEntry {
    private String label;
    private String sectionName;

    @Override
    public int getViewType() { return 0; } // 0 can represent section type
    public String getLabel() { return label; }
    public String getSectionName() { return sectionName; }

    public void setLabel(String label) { this.label = label; }
    public void setSectionName(String sectionName) { this.sectionName = sectionName; }
}
