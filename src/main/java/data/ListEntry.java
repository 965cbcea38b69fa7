/*
 * Abstract base for list rows; each subclass reports which kind of row it is.
 */
package data;

public abstract class ListEntry {
    public abstract int getViewType(); // 0 = Section, 1 = Report
}
