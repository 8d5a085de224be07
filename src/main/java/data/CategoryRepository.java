/*
 * Stores and reads categories in the categories table through a DatabaseHelper of its own. add
 * appends at the next free position, getAll reads in position order, and rename, updatePosition
 * and delete change one row by id.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import model.Category;

/**
 * Categories in their stored order.
 */
public class CategoryRepository {

    private final DatabaseHelper database;

    public CategoryRepository(Context context) {
        database = new DatabaseHelper(context);
    }

    /**
     * A new category goes after the last one.
     */
    public void add(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Position is one past the highest stored one, or 0 for an empty table, where MAX gives
        // NULL; positions 0, 1 and 4 give 5. The id > 0 filter matches every row, as AUTOINCREMENT
        // ids start at 1.
        values.put("position", database.longForQuery("SELECT COALESCE(MAX(position) + 1, 0) FROM categories WHERE id > ?", 0));
        database.getWritableDatabase().insert("categories", null, values);
    }

    public ArrayList<Category> getAll() {
        ArrayList<Category> categories = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT id, name FROM categories ORDER BY position, id", null)) {
            while (cursor.moveToNext()) {
                categories.add(new Category(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return categories;
    }

    public String getName(int id) {
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT name FROM categories WHERE id = ?",
                new String[] {String.valueOf(id)})) {
            // An unknown id gives an empty string, not null.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    public void rename(int id, String name) {
        update(id, "name", name);
    }

    public void updatePosition(int id, int position) {
        update(id, "position", String.valueOf(position));
    }

    public void delete(int id) {
        // Only the categories row goes; rows in notes keep this id in their category column.
        database.getWritableDatabase().delete("categories", "id = ?", new String[] {String.valueOf(id)});
    }

    private void update(int id, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        database.getWritableDatabase().update("categories", values, "id = ?", new String[] {String.valueOf(id)});
    }
}
