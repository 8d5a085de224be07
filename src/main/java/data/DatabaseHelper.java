/*
 * Opens the notes.db database, creating its three tables the first time it is opened, and offers
 * the checklist item operations plus longForQuery, a one-value query that the repositories use.
 * Items belong to a note through note_id and are read in position order; each write opens the
 * writable database and changes rows by id or by note.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.CheckboxItem;

/**
 * The app's one database: categories, notes (notes and checklists in one table) and the items of
 * checklists. Categories and items keep their positions.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "notes.db";
    /**
     * SQLiteOpenHelper runs onCreate only for a new file and onUpgrade when this number rises;
     * onUpgrade does nothing here.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Flags are 0/1 integers; password and checked fall back to their column defaults when an
     * insert leaves them out.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,"
                + " position INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL,"
                + " content TEXT NOT NULL, password TEXT NOT NULL DEFAULT '', important INTEGER NOT NULL,"
                + " category INTEGER NOT NULL, is_checklist INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE checkboxes (id INTEGER PRIMARY KEY AUTOINCREMENT, note_id INTEGER NOT NULL,"
                + " text TEXT NOT NULL, checked INTEGER NOT NULL DEFAULT 0, position INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Appends an item after the note's last one.
     */
    public void addCheckbox(int noteId, String text) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note_id", noteId);
        values.put("text", text);
        // Positions count per note: a note whose items sit at 0, 1 and 2 gets 3, and a note with
        // none gets 0 because MAX is NULL.
        values.put("position", longForQuery("SELECT COALESCE(MAX(position) + 1, 0) FROM checkboxes WHERE note_id = ?", noteId));
        db.insert("checkboxes", null, values);
    }

    public ArrayList<CheckboxItem> getCheckboxes(int noteId) {
        ArrayList<CheckboxItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, text, checked FROM checkboxes WHERE note_id = ? ORDER BY position, id",
                new String[] {String.valueOf(noteId)})) {
            while (cursor.moveToNext()) {
                items.add(new CheckboxItem(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) == 1));
            }
        }
        return items;
    }

    public String getCheckboxText(int id) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT text FROM checkboxes WHERE id = ?",
                new String[] {String.valueOf(id)})) {
            // An unknown id gives an empty string.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    public void updateCheckboxText(int id, String text) {
        updateCheckbox(id, "text", text);
    }

    public void updateCheckboxChecked(int id, boolean checked) {
        updateCheckbox(id, "checked", checked ? 1 : 0);
    }

    public void updateCheckboxPosition(int id, int position) {
        updateCheckbox(id, "position", position);
    }

    public void deleteCheckbox(int id) {
        getWritableDatabase().delete("checkboxes", "id = ?", new String[] {String.valueOf(id)});
    }

    public void deleteCheckedCheckboxes(int noteId) {
        // Only ticked items of that note go; unticked ones keep their positions, which may then
        // have gaps.
        getWritableDatabase().delete("checkboxes", "note_id = ? AND checked = 1", new String[] {String.valueOf(noteId)});
    }

    public void uncheckAll(int noteId) {
        ContentValues values = new ContentValues();
        values.put("checked", 0);
        getWritableDatabase().update("checkboxes", values, "note_id = ?", new String[] {String.valueOf(noteId)});
    }

    /**
     * value must be a String or an Integer; anything else fails the Integer cast. int arguments
     * from the callers arrive boxed as Integer.
     */
    private void updateCheckbox(int id, String column, Object value) {
        ContentValues values = new ContentValues();
        if (value instanceof String) values.put(column, (String) value);
        else values.put(column, (Integer) value);
        getWritableDatabase().update("checkboxes", values, "id = ?", new String[] {String.valueOf(id)});
    }

    /**
     * Package-private so the repositories can ask for one number. It reads column 0 of the first
     * row, so the query must yield a row; each caller's COUNT or MAX aggregate always does.
     */
    long longForQuery(String sql, int arg) {
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, new String[] {String.valueOf(arg)})) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }
}
