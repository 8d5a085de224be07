/*
 * One checklist item as DatabaseHelper.getCheckboxes reads it: row id, text and ticked state.
 * setChecked changes only this object; the stored row changes through
 * DatabaseHelper.updateCheckboxChecked.
 */
package model;

public class CheckboxItem {

    private final int id;
    private final String text;
    private boolean checked;

    public CheckboxItem(int id, String text, boolean checked) {
        this.id = id;
        this.text = text;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
