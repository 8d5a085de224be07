/*
 * Shows a note's checklist rows in a RecyclerView and keeps the database in step with what the
 * user does to them. Each row's text and checked state come from the CheckboxItem at the same
 * index of the items list. Tapping a row flips that state in the item, in the database and on
 * screen. Swipe dismissal and drag reordering arrive through the ItemTouchAdapter callbacks and
 * either delete a row or rewrite every stored position. The delete button removes nothing itself
 * but hands the item id to the OnDeleteListener, which must be set before that button is used.
 */
package notizen.yellow.notes.notas.note.notepad.checklist;

import touch.ItemTouchAdapter;
import touch.Highlightable;

import data.DatabaseHelper;
import model.CheckboxItem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

public class ChecklistAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    private DatabaseHelper database;
    /**
     * Raw list whose elements are cast to CheckboxItem wherever they are read; a list index is the
     * adapter position.
     */
    private ArrayList items;
    private OnDeleteListener deleteListener;

    public ChecklistAdapter(Context context, ArrayList items) {
        this.database = new DatabaseHelper(context);
        this.items = items;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Empties the old list in place before switching the reference, so any other holder of that
     * old list sees it cleared; nothing is notified here, so the caller must refresh the view.
     */
    public void setItems(ArrayList items) {
        this.items.clear();
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CheckboxViewHolder) holder, position);
    }

    /**
     * Both branches are needed because holders are recycled: a holder last bound to a checked row
     * must have its strike-through and icon reset when bound to an unchecked one.
     */
    public void bindItem(CheckboxViewHolder holder, int position) {
        final CheckboxItem item = (CheckboxItem) items.get(position);
        holder.textView.setText(item.getText());
        if(item.isChecked()) holder.setChecked(true);
        else holder.setChecked(false);
    }

    @Override
    public CheckboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_viewholder_row_checklist, parent, false);
        return new CheckboxViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onItemDismiss(int position) {
        // The database row is deleted first, then the list entry, then the removal is announced,
        // so getItemCount already agrees when RecyclerView reacts.
        int id = ((CheckboxItem) items.get(position)).getId();
        database.deleteCheckbox(id);
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int start, int end) {
        // A swap equals a move only for neighbouring positions such as 1 and 2; start 0 and end 2
        // in one call would exchange the first and third items and leave the middle one.
        Collections.swap(items, start, end);

        // Persist the new order of every item
        ArrayList list = getItems();
        // After the swap each item's stored position becomes its list index, e.g. [A,B,C] with 0
        // and 1 swapped stores B=0, A=1, C=2.
        for(int i=0;i<list.size();i++) {
            int id = ((CheckboxItem) list.get(i)).getId();
            database.updateCheckboxPosition(id, i);
        }
        notifyItemMoved(start, end);
        return true;
    }

    /**
     * Inner class, so its click handler reads the adapter's items and database and calls its
     * notify methods.
     */
    class CheckboxViewHolder extends RecyclerView.ViewHolder implements Highlightable, View.OnClickListener {

        private ImageView checkIcon;
        private MyTextView textView;

        public CheckboxViewHolder(View itemView) {
            super(itemView);
            this.checkIcon = itemView.findViewById(R.id.checkIcon);
            this.textView = itemView.findViewById(R.id.checkText);

            itemView.findViewById(R.id.contentLayout).setOnClickListener(this);
            itemView.findViewById(R.id.deleteBtn).setOnClickListener(this);
        }

        private void setChecked(boolean value) {
            if(value) {
                this.textView.setTextColor(Color.parseColor("#523735"));
                // OR with the strike-through flag adds it while keeping the view's other paint
                // flags; AND with its complement below removes only that flag.
                this.textView.setPaintFlags(this.textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                this.checkIcon.setImageResource(R.drawable.checked);
            }else {
                this.textView.setTextColor(Color.parseColor("#262626"));
                this.textView.setPaintFlags(this.textView.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                this.checkIcon.setImageResource(R.drawable.unchecked);
            }
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.parseColor("#FCF5B7"));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.contentLayout) {
                try {
                    // When the lookup throws ArrayIndexOutOfBoundsException the catch redraws the
                    // whole list instead of updating this row.
                    CheckboxItem item = (CheckboxItem) items.get(getAdapterPosition());
                    // The item, its database row and the row's look are changed together so they
                    // match until the next bind.
                    if(item.isChecked()) {
                        item.setChecked(false);
                        database.updateCheckboxChecked(item.getId(),false);
                        setChecked(false);
                    }else {
                        item.setChecked(true);
                        database.updateCheckboxChecked(item.getId(),true);
                        setChecked(true);
                    }
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    // The holder is no longer bound to a valid position
                    notifyDataSetChanged();
                }
            } else if(v.getId() == R.id.deleteBtn) {
                try {
                    CheckboxItem item = (CheckboxItem) items.get(getAdapterPosition());
                    // Only the id is passed on; removing the entry from items and the database is
                    // left to the listener.
                    deleteListener.onDelete(item.getId());
                }
                catch (ArrayIndexOutOfBoundsException ignored) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Implemented by the adapter's owner to carry out a row deletion by checkbox id.
     */
    interface OnDeleteListener {
        void onDelete(int id);
    }

}
