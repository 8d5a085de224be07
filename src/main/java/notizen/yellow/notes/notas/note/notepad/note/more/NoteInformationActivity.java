/*
 * Shows read-only details of one stored note. The note id from the launching intent is looked up
 * through ChecklistRepository, and the note's title, content and content length are written into
 * three text views. An optional "color" extra recolors the three label views. A missing id or a
 * missing note closes the screen at once with no transition. The back button and system back share
 * one closing path with a slide-out exit animation.
 */
package notizen.yellow.notes.notas.note.notepad.note.more;

import util.ColorHelper;
import util.ColorUtils;
import base.BaseActivity;
import data.ChecklistRepository;
import model.Checklist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

public class NoteInformationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        loadNote();
    }

    private void loadNote(){

        // 0 is the default when the extra is absent, so it also means that no note was given.
        int noteId = getIntent().getIntExtra("noteId", 0);

        if (noteId == 0){
            finish();
            // Zero for both animations finishes the screen without any visible transition.
            overridePendingTransition(0, 0);
            return;
        }

        ColorHelper.setStatusBarColor(this, "#000000");

        Checklist note = new ChecklistRepository(this).getNote(noteId);

        if (note == null) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        MyTextView titleView = findViewById(R.id.noteTitle);
        MyTextView infoView = findViewById(R.id.noteInfo);
        MyTextView lengthView = findViewById(R.id.noteLength);

        titleView.setText(note.getTitle());
        infoView.setText(note.getContent());
        // The count is String.length(), which counts UTF-16 units, so content "Hi!" shows "3".
        lengthView.setText(note.getContent().length() + "");

        String colorString = getIntent().getStringExtra("color");
        if (colorString != null){
            // The extra is first converted by ColorUtils.getColorHex, and Color.parseColor then
            // needs a color string it can parse or it throws.
            String color = ColorUtils.getColorHex(colorString);
            ((MyTextView)findViewById(R.id.titleInfo)).setTextColor(Color.parseColor(color));
            ((MyTextView)findViewById(R.id.bodyInfo)).setTextColor(Color.parseColor(color));
            ((MyTextView)findViewById(R.id.lengthInfo)).setTextColor(Color.parseColor(color));
        }
    }

    public void btnClick(View v){
        if (v.getId() == R.id.mainBackButton) closeWithAnimation();
    }

    private void closeWithAnimation(){
        finish();
        // Enter animation 0 leaves the screen underneath still while this one slides out downward.
        overridePendingTransition(0, R.anim.anim_slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }
}
