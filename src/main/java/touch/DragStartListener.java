/*
 * Asks for a drag of the given list row to start.
 */
package touch;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {

    void startDrag(RecyclerView.ViewHolder viewHolder);
}
