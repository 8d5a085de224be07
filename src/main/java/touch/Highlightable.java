package touch;

/**
 * A row that shows it is being dragged.
 */
public interface Highlightable {

    void onItemSelected();

    void onItemClear();
}
