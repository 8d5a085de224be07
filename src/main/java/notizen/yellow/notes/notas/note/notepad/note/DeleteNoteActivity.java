/*
 * Shows a delete confirmation dialog and reports the choice to the screen that started it. Only
 * the delete button sets RESULT_OK with type "delete". Cancel, a tap on the background and back
 * just close, so the caller receives the default cancelled result. The title text is chosen from
 * the "type" extra, and when a widget id is passed the cancel label is tinted with the color
 * stored for that widget.
 */
package notizen.yellow.notes.notas.note.notepad.note;

import util.ButtonHelper;
import util.ClickGuard;
import util.ColorHelper;
import util.ColorUtils;
import util.ThemeHelper;

import base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

public class DeleteNoteActivity extends BaseActivity {

    private ClickGuard clickGuard;

    private void closeActivity() {
        finish();
        overridePendingTransition(0, R.anim.slide_to_bottom_dialog);
    }

    public void btnClick(View view) {
        // Repeated taps are filtered through the click guard before any of the three buttons is
        // handled.
        if (clickGuard.isClickAllowed()) {
            if (view.getId() == R.id.btn_delete_dialog) {
                Intent intent = new Intent();
                intent.putExtra("type", "delete");
                setResult(RESULT_OK, intent);
                closeActivity();
            }

            else if (view.getId() == R.id.bg_dialog) {
                closeActivity();
            }

            else if (view.getId() == R.id.btn_cancel_dialog) {
                closeActivity();
            }
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorHelper.setStatusBarColor(this, "#000000");

        setContentView(R.layout.activity_delete_note_dialog);
        ThemeHelper.setNavigationBarColor(this, R.color.green_regular);
        ButtonHelper.applyRipple(findViewById(R.id.bg_dialog));

        clickGuard = new ClickGuard();

        String deleteType = getIntent().getStringExtra("type");

        MyTextView titleView = findViewById(R.id.text_title);
        // Only "note" and "selectedNotes" change the title; any other value keeps the layout's own
        // text.
        if (deleteType.equals("note")) {
            titleView.setText(getString(R.string.delete_note_title));
        }
        else if (deleteType.equals("selectedNotes")) {
            titleView.setText(getString(R.string.delete_selected_notes_title));
        }

        int widgetId = getIntent().getIntExtra("widgetId",0);

        // A widget id of 0 means the dialog was not opened for a widget, and the cancel label
        // keeps its layout color.
        if (widgetId!=0) {
            // Match the cancel text to the widget's color
            SharedPreferences sp = getSharedPreferences("widgetColor", Context.MODE_PRIVATE);
            // Colors are stored per widget under its id as a string, with "green" when none was
            // saved; ColorUtils turns that name into a hex string for Color.parseColor.
            String colorValue = sp.getString(Integer.toString(widgetId), "green");

            String cancelColor = ColorUtils.getColorHex(colorValue);
            TextView textView = findViewById(R.id.text_cancel);
            textView.setTextColor(Color.parseColor(cancelColor));

        }
    }
}
