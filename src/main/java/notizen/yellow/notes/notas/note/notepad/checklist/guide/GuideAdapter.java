/*
 * Supplies the guide list's rows from the guide_items string array and edits only that in-memory
 * list when a move or swipe is reported; the resource itself stays whole, so a new adapter starts
 * again from every entry. Touching a row's handle asks the hosting screen, through
 * DragStartListener, to start a drag.
 */
package notizen.yellow.notes.notas.note.notepad.checklist.guide;

import touch.DragStartListener;
import touch.ItemTouchAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

/**
 * The guide's rows. A row's handle starts a drag through the screen that created the adapter; rows
 * move and swipe away.
 */
public class GuideAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    private final ArrayList<String> items;
    private final DragStartListener dragStartListener;

    public GuideAdapter(Context context) {
        // Arrays.asList is fixed-size, so the copy into an ArrayList is what lets onItemDismiss
        // remove entries.
        items = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.guide_items)));
        // The context must implement DragStartListener, else this cast throws when the adapter is
        // made.
        dragStartListener = (DragStartListener) context;
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_guide, parent, false);
        return new GuideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GuideViewHolder) holder).textView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The two rows trade places; for neighbours such as 2 and 3 that is the same as moving row
        // 2 down one.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    class GuideViewHolder extends RecyclerView.ViewHolder {

        private final MyTextView textView;

        GuideViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.guide_text);
            itemView.findViewById(R.id.guide_handle).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The drag starts on the first touch, with no long press.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dragStartListener.startDrag(GuideViewHolder.this);
                    }
                    // false leaves the touch unconsumed, so other touch handling still sees it.
                    return false;
                }
            });
        }
    }
}
