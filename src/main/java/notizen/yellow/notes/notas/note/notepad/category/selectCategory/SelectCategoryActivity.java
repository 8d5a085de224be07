/*
 * Shows the stored categories in a vertical list and hands the one the user taps back to the
 * calling activity. onCreate styles the bars, builds the adapter and repository in initViews, then
 * attaches the row listener; the listener must come after initViews because it is set on the
 * adapter created there. A tapped row puts "categoryId" and "categoryName" into a RESULT_OK intent
 * and closes the screen. The add button opens AddCategoryActivity with request code 1, and a
 * RESULT_OK coming back from it reloads the list. One ClickGuard gates the buttons and the row
 * taps alike.
 */
package notizen.yellow.notes.notas.note.notepad.category.selectCategory;

import util.ButtonHelper;
import util.ClickGuard;
import util.ColorHelper;
import util.ThemeHelper;

import base.BaseActivity;

import data.CategoryRepository;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.category.AddCategoryActivity;

public class SelectCategoryActivity extends BaseActivity {

    private SelectCategoryAdapter categoryAdapter;
    private CategoryRepository categoryRepo;
    private ClickGuard clickGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorHelper.setStatusBarColor(this, "#523735");
        setContentView(R.layout.movecategory_layout);
        ThemeHelper.setNavigationBarColor(this, R.color.color_notes_background);
        ButtonHelper.applyRipple(findViewById(R.id.layout_category_top));
        initViews();
        setupCategoryListener();
    }

    @Override
    public void onBackPressed() {

        // Back goes through closeActivity for the same fade-out as the close button; no result is
        // set on this path.
        closeActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request code 1 is the add-category screen; the whole list is read again and
                    // redrawn rather than one row being inserted.
                    categoryAdapter.setCategories(categoryRepo.getAll());
                    categoryAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public void btnClick(View v) {

        // When the guard refuses, the tap does nothing at all.
        if (!clickGuard.isClickAllowed()) return;

        if (v.getId() == R.id.add) {

            Intent i = new Intent(this, AddCategoryActivity.class);
            startActivityForResult(i, 1);
            overridePendingTransition(R.anim.slide_in_from_right, 0);
        } else if ( v.getId() == R.id.button_close){

            closeActivity();
        }
    }

    private void initViews() {
        clickGuard = new ClickGuard();
        categoryAdapter = new SelectCategoryAdapter();
        categoryAdapter.setCategories(new CategoryRepository(this).getAll());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(categoryAdapter);
        // This repository is kept for the reload in onActivityResult; the first list comes from a
        // separate repository instance above.
        categoryRepo = new CategoryRepository(this);
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    private void setupCategoryListener(){
        categoryAdapter.setListener(new SelectCategoryAdapter.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(final int categoryId, final String categoryName) {

                // Row taps share the guard with the buttons, so a refused tap returns no result
                // and leaves the screen open.
                if (!clickGuard.isClickAllowed()) return;

                Intent intent = new Intent();
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("categoryName", categoryName);
                setResult(Activity.RESULT_OK, intent);
                closeActivity();
            }
        });
    }
}
