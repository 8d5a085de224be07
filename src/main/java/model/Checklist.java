/*
 * Immutable copy of one notes row as ChecklistRepository.query builds it; the same type carries
 * plain notes and checklists, and screens choose where to open a row from isChecklist and whether
 * getPassword is empty.
 */
package model;

/**
 * One row of the notes table: a note, or a checklist when isChecklist is set.
 */
public class Checklist {

    private final int id;
    private final String title;
    private final String content;
    /**
     * Read from a NOT NULL column, so screens compare it with "" without a null check.
     */
    private final String password;
    private final boolean important;
    private final int category;
    private final boolean checklist;

    public Checklist(int id, String title, String content, String password, boolean important, int category, boolean checklist) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.password = password;
        this.important = important;
        this.category = category;
        this.checklist = checklist;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPassword() {
        return password;
    }

    public boolean isImportant() {
        return important;
    }

    public int getCategory() {
        return category;
    }

    public boolean isChecklist() {
        return checklist;
    }
}
