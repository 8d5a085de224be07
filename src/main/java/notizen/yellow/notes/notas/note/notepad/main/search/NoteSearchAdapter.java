/*
 * Shows search results as a list of rows, each with a note's title (or its content when the title
 * is empty) and an icon for important notes. setData supplies the items and the search keyword.
 * Each bind then hands the row text to highlightText, which finds every case-insensitive match on
 * the single background worker and posts the spans back to the main thread. A tap on a row looks
 * up the item at the holder's current position and passes its id, title and important flag to the
 * registered click listener.
 */
package notizen.yellow.notes.notas.note.notepad.main.search;

import model.Checklist;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

public class NoteSearchAdapter extends RecyclerView.Adapter {

    /**
     * Holds Checklist objects without a type parameter; bindItem and the row click listener cast
     * each element back to Checklist.
     */
    private ArrayList items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private String keyword;
    // One worker for every highlight, so no thread is left behind per bound row
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public NoteSearchAdapter() {}

    void clear(){
        items.clear();
    }

    public void bindItem(final NoteViewHolder holder, int position) {

        Checklist item = (Checklist) items.get(position);

        // An empty title falls back to the content, so a note with only body text still shows
        // something in its row.
        if (!item.getTitle().equals("")) {
            holder.titleView.setText(item.getTitle());
        }
        else {
            holder.titleView.setText(item.getContent());
        }

        // Both branches set the visibility because a recycled holder may still carry the previous
        // row's icon state.
        if (item.isImportant()) {
            holder.iconView.setVisibility(View.VISIBLE);
        }
        else {
            holder.iconView.setVisibility(View.GONE);
        }

        // With an empty keyword the plain text set above is left as it is.
        if (!keyword.equals("")) {
            highlightText(holder.titleView, keyword);
        }
    }
    public static void highlightText(MyTextView textView, final String keyword)
    {
        Handler handler = new Handler(Looper.getMainLooper());

        final String text = textView.getText().toString();

        executor.execute(() -> {
            final String lowerText = text.toLowerCase();
            final Spannable highlighted = new SpannableString(text);

            int color = Color.parseColor("#80523735");
            // loop through the text and highlight every match
            int start = lowerText.indexOf(keyword.toLowerCase(),0);
            // Each pass searches from one past the previous match, so overlapping hits are found
            // too: in "aaa" with keyword "aa" matches start at 0 and 1. For "Shopping list" and
            // "list" the first search gives 9 and the span covers 9 to 13; the next search starts
            // at 10, returns -1, and the loop stops.
            for (int i = 0; i< lowerText.length() && start!= -1; i = start + 1) {
                start = lowerText.indexOf(keyword.toLowerCase(), i );
                if(start == -1) break;
                // highlight the word with the given color
                highlighted.setSpan(new BackgroundColorSpan(color), start, start+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            handler.post(() -> {
                // Skipped when a recycled row now shows another text
                if (textView.getText().toString().equals(text))
                    textView.setText(highlighted, TextView.BufferType.SPANNABLE);

            });

        });

    }
    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_drawer, parent, false);

        return new NoteViewHolder(view);
    }

    class NoteViewHolder extends RecyclerView.ViewHolder {
        private MyTextView titleView;
        private ImageView iconView;

        public NoteViewHolder(View view) {

            super(view);

            titleView = view.findViewById(R.id.text_title);
            iconView = view.findViewById(R.id.image_entry_indicator);

            view.findViewById(R.id.arrow).setVisibility(View.GONE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current place in the list, which may
                    // differ from the position it was bound at.
                    Checklist item = (Checklist) items.get(getAdapterPosition());
                    itemClickListener.onItemClick(item.getId(), item.getTitle(), item.isImportant());
                }
            });
        }
    }
    public interface OnItemClickListener {
        void onItemClick(int id, String title, boolean isImportant);
    }

    /**
     * Keeps the caller's list itself rather than a copy, after clearing the previous one. No
     * change notification is sent here, so redrawing the rows is left to the caller.
     */
    public void setData(ArrayList items, String keyword) {
        this.keyword = keyword;
        this.items.clear();
        this.items = items;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NoteViewHolder) holder, position);
    }
}
