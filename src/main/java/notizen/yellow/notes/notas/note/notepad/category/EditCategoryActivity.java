/*
 * Screen for renaming the category whose id arrives in the categoryId extra. initViews finishes at
 * once when the id is 0, leaving the editor null, so onCreate attaches listeners only when the
 * editor was found. Otherwise the editor starts with the current name, the cursor at its end and
 * the keyboard requested. Saving renames only on non-blank input and sets RESULT_OK, which makes
 * CategoryActivity reload. Close, back and the editor's back handler leave without a result.
 */
package notizen.yellow.notes.notas.note.notepad.category;

import base.BaseActivity;

import util.ClickGuard;
import util.ColorHelper;

import data.CategoryRepository;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyEditTextView;

public class EditCategoryActivity extends BaseActivity {

  private MyEditTextView editText;
  private CategoryRepository categoryStore;
  private InputMethodManager inputMethodManager;
  private ClickGuard clickGuard;
  private int categoryId;

  @Override
  protected boolean usesActionBar() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView( R.layout.activity_category_edit );
    initViews();
    // initViews leaves the views unset when no category was passed
    if( editText != null ) {
      setupListeners();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  private void initViews() {
    Intent intent = getIntent();
    // 0 is the default when the extra is absent and is treated as no category.
    categoryId = intent.getIntExtra( "categoryId", 0 );
    if( categoryId == 0 ) {
      finish();
      // A zero-length transition closes the aborted screen without animation.
      overridePendingTransition( 0, 0 );
      return;
    }
    ColorHelper.setStatusBarColor( this, "#000000" );
    clickGuard = new ClickGuard();
    inputMethodManager = ( InputMethodManager )getSystemService( INPUT_METHOD_SERVICE );
    editText = findViewById( R.id.editText_addCategoryActivity );
    categoryStore = new CategoryRepository( this );
    String oldCategoryName = categoryStore.getName( categoryId );
    editText.setHint( oldCategoryName );
    editText.setText( oldCategoryName );
    // Puts the cursor after the prefilled name: for "Work", the selection is 4.
    editText.setSelection( oldCategoryName.length() );
    inputMethodManager.showSoftInput( editText, InputMethodManager.SHOW_IMPLICIT );
    editText.requestFocus();
  }

  private void closeActivity() {
    finish();
    overridePendingTransition( 0, R.anim.slide_to_left );
  }

  private void saveCategory() {
    inputMethodManager.hideSoftInputFromWindow( editText.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN );
    // The same blank check as when adding: whitespace-only input keeps the old name and sets no
    // result.
    if( !editText.getText().toString().replaceAll( "\\s", "" ).equals( "" ) ) {
      categoryStore.rename( categoryId, editText.getText().toString() );
      setResult( Activity.RESULT_OK );
    }
    closeActivity();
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
    if( clickGuard.isClickAllowed() ) {
      // In this layout, button_edit is the save button.
      if( view.getId() == R.id.button_edit ) {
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
