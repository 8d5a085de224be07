/*
 * Adapter for the category picker. It holds a list of Category objects, inflates one
 * movecategory_item row per entry showing the name, and reports taps through
 * OnCategorySelectedListener. The owning activity fills it with setCategories and must set the
 * listener before any row can be tapped, because the click handler calls the listener directly.
 */
package notizen.yellow.notes.notas.note.notepad.category.selectCategory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.Category;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

public class SelectCategoryAdapter extends RecyclerView.Adapter {

    private OnCategorySelectedListener listener;
    private ArrayList<Category> categories = new ArrayList<>();

    SelectCategoryAdapter(){

    }

    public void bindItem(CategoryViewHolder holder, int position){
        Category item = categories.get(position);
        holder.titleView.setText(item.getName());
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.movecategory_item, parent, false);
        return new CategoryViewHolder(view);
    }

    void setCategories(ArrayList<Category> categories){
        this.categories.clear();
        // The caller's list object becomes the adapter's list rather than being copied; callers
        // must call notifyDataSetChanged themselves for the change to show.
        this.categories = categories;
    }

    void setListener(OnCategorySelectedListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here always returns a CategoryViewHolder.
        bindItem((CategoryViewHolder) holder, position);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private MyTextView titleView;

        CategoryViewHolder(View itemView){
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so the Category used is the one
                    // currently shown in this row, not the one present when the holder was
                    // created.
                    Category category = categories.get(getAdapterPosition());
                    listener.onCategorySelected(category.getId(), category.getName());
                }
            });
        }
    }

    // Interface for callback
    interface OnCategorySelectedListener {
        /**
         * Receives the id and name of the tapped category.
         */
        void onCategorySelected(int categoryId, String categoryName);
    }
}
