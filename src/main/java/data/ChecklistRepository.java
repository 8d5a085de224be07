/*
 * Reads and writes rows of the notes table, plain notes and checklists alike, through its own
 * DatabaseHelper. Every read goes through query, which appends a WHERE clause to a fixed column
 * list and binds one int, and every write goes through update by id. insertNote records the new
 * row id for getLastInsertedId, and deleteNote also removes the note's rows in checkboxes.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import model.Checklist;

/**
 * Notes and checklists, one table. A note without a password has "".
 */
public class ChecklistRepository {

    /**
     * The order here fixes the cursor indexes that query reads: 0 is id and 6 is is_checklist.
     */
    private static final String COLUMNS = "id, title, content, password, important, category, is_checklist";

    private final DatabaseHelper database;
    /**
     * Set only by insertNote; 0 until this instance inserts, and -1 after a failed insert, which
     * is what SQLiteDatabase.insert returns then.
     */
    private int lastInsertedId;

    public ChecklistRepository(Context context) {
        database = new DatabaseHelper(context);
    }

    /**
     * Counts the notes of a category, or all notes for 0.
     */
    public int countNotes(int categoryId) {
        // id > 0 matches every row, since ids start at 1. Unlike getNotes, 0 here means all notes,
        // not notes without a category.
        if (categoryId == 0) return (int) database.longForQuery("SELECT COUNT(*) FROM notes WHERE id > ?", 0);
        return (int) database.longForQuery("SELECT COUNT(*) FROM notes WHERE category = ?", categoryId);
    }

    public void insertNote(String title, String content, int important, int categoryId, boolean isChecklist) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("content", content);
        values.put("important", important);
        values.put("category", categoryId);
        values.put("is_checklist", isChecklist ? 1 : 0);
        // password is left out, so the new row takes the column default.
        lastInsertedId = (int) database.getWritableDatabase().insert("notes", null, values);
    }

    /**
     * The id of the row that this repository inserted last.
     */
    public int getLastInsertedId() {
        return lastInsertedId;
    }

    public Checklist getNote(int id) {
        ArrayList<Checklist> notes = query("WHERE id = ?", id);
        // null when no row has this id.
        return notes.isEmpty() ? null : notes.get(0);
    }

    /**
     * All notes, or those of one category (0: notes without a category).
     */
    public ArrayList<Checklist> getNotes(int categoryId, boolean allNotes) {
        if (allNotes) return query("WHERE id > ? ORDER BY id", 0);
        return query("WHERE category = ? ORDER BY id", categoryId);
    }

    public void updateNote(String title, String content, int id) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("content", content);
        update(id, values);
    }

    public void updateTitle(String title, int id) {
        update(id, "title", title);
    }

    public void setPassword(int id, String password) {
        update(id, "password", password);
    }

    public void setCategory(int id, int categoryId) {
        // The id goes in as text; SQLite's integer affinity on the category column stores it as a
        // number.
        update(id, "category", String.valueOf(categoryId));
    }

    /**
     * Deletes the note and, for a checklist, its items.
     */
    public void deleteNote(int id) {
        String[] args = {String.valueOf(id)};
        // Both deletes bind the same id; for a plain note the checkboxes delete matches no rows.
        database.getWritableDatabase().delete("checkboxes", "note_id = ?", args);
        database.getWritableDatabase().delete("notes", "id = ?", args);
    }

    private ArrayList<Checklist> query(String where, int arg) {
        ArrayList<Checklist> notes = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM notes " + where,
                new String[] {String.valueOf(arg)})) {
            while (cursor.moveToNext()) {
                // Flags are stored as 0 or 1 and read back as true only for 1.
                notes.add(new Checklist(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4) == 1, cursor.getInt(5), cursor.getInt(6) == 1));
            }
        }
        return notes;
    }

    private void update(int id, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        update(id, values);
    }

    private void update(int id, ContentValues values) {
        database.getWritableDatabase().update("notes", values, "id = ?", new String[] {String.valueOf(id)});
    }
}
