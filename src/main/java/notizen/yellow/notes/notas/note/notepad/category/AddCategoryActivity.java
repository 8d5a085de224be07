/*
 * Screen for entering a new category name. onCreate inflates the layout, then initViews sets up
 * the editor and keyboard, and only then does setupListeners attach handlers to that editor. Enter
 * and the save button both go through saveCategory, which stores the name and sets RESULT_OK only
 * for non-blank input. Every exit ends through closeActivity with the same slide-out animation.
 */
package notizen.yellow.notes.notas.note.notepad.category;

import base.BaseActivity;

import util.ClickGuard;
import util.ColorHelper;

import data.CategoryRepository;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyEditTextView;

public class AddCategoryActivity extends BaseActivity {

  private MyEditTextView editText;
  private CategoryRepository categoryStore;
  private InputMethodManager inputMethodManager;
  private ClickGuard clickGuard;

  @Override
  protected boolean usesActionBar() {
    return false;
  }

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    // The layout must be inflated before initViews, because findViewById only finds views in the
    // inflated content.
    setContentView( R.layout.activity_category_add );
    initViews();
    setupListeners();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  private void initViews() {
    ColorHelper.setStatusBarColor( this, "#000000" );
    inputMethodManager = ( InputMethodManager )getSystemService( INPUT_METHOD_SERVICE );
    editText = findViewById( R.id.editText_addCategoryActivity );
    categoryStore = new CategoryRepository( this );
    clickGuard = new ClickGuard();
    inputMethodManager.showSoftInput( editText, InputMethodManager.SHOW_IMPLICIT );
    editText.requestFocus();
  }

  private void saveCategory() {
    inputMethodManager.hideSoftInputFromWindow( editText.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN );
    // Stripping every whitespace character rejects blank input: "  \n" becomes "" and nothing is
    // stored, while " Work " passes the check and is stored as typed, spaces included.
    if( !editText.getText().toString().replaceAll( "\\s", "" ).equals( "" ) ) {
      categoryStore.add( editText.getText().toString() );
      // RESULT_OK is set only when a category was added; CategoryActivity reloads its list only on
      // this result for request code 1.
      setResult( Activity.RESULT_OK );
    }
    closeActivity();
  }

  private void closeActivity() {
    finish();
    overridePendingTransition( 0, R.anim.slide_to_left );
  }

  private void setupListeners() {
    editText.setOnKeyListener( new View.OnKeyListener() {
      @Override
      public boolean onKey( View view, int key, KeyEvent keyEvent ) {
        if( keyEvent.getAction() == KeyEvent.ACTION_DOWN ) {
          if( key == KeyEvent.KEYCODE_ENTER ) {
            saveCategory();
          }
        }
        // Returning false leaves the key event to the editor's own handling as well.
        return false;
      }
    } );
    editText.setEventListener( new MyEditTextView.BackPressListener() {
        @Override
        public void onBack() {
        closeActivity();
      }
    } );
  }

  public void btnClick( View view ) {
    // Both buttons are ignored whenever clickGuard.isClickAllowed returns false.
    if( clickGuard.isClickAllowed() ) {
      if( view.getId() == R.id.btn_save ) {
        saveCategory();
      } else if( view.getId() == R.id.button_close ) {
        closeActivity();
      }
    }
  }

  @Override
  public void onBackPressed() {
    closeActivity();
  }
}
