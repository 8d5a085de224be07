/*
 * Immutable pair of a category's row id and name, as CategoryRepository.getAll builds it.
 */
package model;

public class Category {

    private final int id;
    private final String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
