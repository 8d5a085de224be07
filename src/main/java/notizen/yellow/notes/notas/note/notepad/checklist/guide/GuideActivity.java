/*
 * Guide screen listing the GuideAdapter's rows, which can be dragged and swiped. onCreate styles
 * the window and bars, fills the RecyclerView with a GuideAdapter and attaches an ItemTouchHelper
 * built from an ItemTouchHelperCallback around that same adapter, so gestures reach it. As
 * DragStartListener, the activity forwards drag requests from rows to that helper.
 */
package notizen.yellow.notes.notas.note.notepad.checklist.guide;

import util.ThemeHelper;

import base.BaseActivity;

import touch.DragStartListener;
import touch.ItemTouchHelperCallback;

import util.ButtonHelper;
import util.ClickGuard;
import util.ColorHelper;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notizen.yellow.notes.notas.note.notepad.R;

public class GuideActivity extends BaseActivity implements DragStartListener {

    private ClickGuard clickGuard;
    /**
     * Set only in onCreate; startDrag relies on it, so drags cannot begin before onCreate has run.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ColorHelper.setupWindow(this);
        ColorHelper.setStatusBarColor(this,"#523735");
        setContentView(R.layout.activity_dialog_note_guide);
        ThemeHelper.setNavigationBarColor(this, R.color.colorDialogBackground);

        ButtonHelper.applyRipple(findViewById(R.id.closeGuideImage));

        clickGuard = new ClickGuard();

        // Receives this activity, which also implements DragStartListener.
        GuideAdapter adapter = new GuideAdapter(this);

        RecyclerView recyclerView = findViewById(R.id.guideRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The callback wraps the adapter that backs the list, so moves and dismissals change the
        // data shown.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void btnClick(View v) {
        if(!clickGuard.isClickAllowed()) return;
        switch (v.getId()) {
            case R.id.closeGuideBtn: {
                closeActivity();
                break;
            }
        }
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    private void closeActivity() {
        finish();
        // Finishes with the downward close animation and no enter animation for the screen
        // beneath.
        overridePendingTransition(0, R.anim.activity_close_down);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }
}
