/*
 * Category picker that lists, reorders, renames, adds and deletes categories, and returns the
 * choice to its caller as a result intent carrying categoryId and isAllNotes. initViews builds the
 * RecyclerView around CategoryAdapter, attaches an ItemTouchHelper that row drag handles reach
 * through startDrag, and labels the all-notes row with a note count. The add and rename screens
 * are started with request code 1, and onActivityResult reloads the list from the repository when
 * they report RESULT_OK. Edit mode is entered by a long press or the edit button; it shows row
 * check boxes and hides the add and done controls.
 */
package notizen.yellow.notes.notas.note.notepad.category;

import util.ButtonHelper;
import util.ClickGuard;
import util.ColorHelper;
import util.ThemeHelper;

import base.BaseActivity;

import data.CategoryRepository;
import data.ChecklistRepository;

import touch.DragStartListener;
import touch.ItemTouchHelperCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

public class CategoryActivity extends BaseActivity implements DragStartListener {

  private CategoryRepository categoryStore;
  private CategoryAdapter categoryAdapter;
  private ItemTouchHelper itemTouchHelper;
  private RelativeLayout addCategoryButton;
  private LinearLayout doneButton;
  private ImageView doneIcon;
  private MyTextView titleText;
  private ClickGuard clickGuard;

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    initViews();
    setupAdapterListener();
  }

  private void initViews() {
    ColorHelper.setupWindow( this );
    ColorHelper.setStatusBarColor( this, "#523735" );
    ThemeHelper.setNavigationBarColor( this, R.color.color_notes_background );
    // Window and bar colors are set first; the layout must exist before any findViewById below.
    setContentView( R.layout.activity_category );
    View headerView = findViewById( R.id.layout_category_top );
    ButtonHelper.applyRipple( headerView );

    categoryStore = new CategoryRepository( this );
    ChecklistRepository checklistRepository = new ChecklistRepository( this );
    clickGuard = new ClickGuard();

    RecyclerView recyclerView = findViewById( R.id.recyclerView_categoryActivity );
    recyclerView.setNestedScrollingEnabled( false );
    recyclerView.setFocusable( false );
    LinearLayoutManager layoutManager = new LinearLayoutManager( this, RecyclerView.VERTICAL, false );
    recyclerView.setLayoutManager( layoutManager );
    categoryAdapter = new CategoryAdapter( this, this );
    categoryAdapter.setItems( categoryStore.getAll() );
    recyclerView.setAdapter( categoryAdapter );

    titleText = findViewById( R.id.textView_title );
    doneIcon = findViewById( R.id.imageButton_done );
    addCategoryButton = findViewById( R.id.button_addCategory );
    this.doneButton = findViewById( R.id.button_category_save );

    ItemTouchHelperCallback itemTouchCallback = new ItemTouchHelperCallback( categoryAdapter );
    itemTouchHelper = new ItemTouchHelper( itemTouchCallback );
    // Drags begun from a row handle reach this helper through startDrag.
    itemTouchHelper.attachToRecyclerView( recyclerView );

    // The count is taken for id 0, the same id returned with isAllNotes true; a count of 12
    // appends " (12)" to the title string.
    int notesCount = checklistRepository.countNotes( 0 );
    String allNotesLabel = getString( R.string.title_all_notes ) + " (" + notesCount + ")";
    ( ( MyTextView )findViewById( R.id.textView_category_allNotes ) ).setText( allNotesLabel );
  }

  private void closeActivity() {
    finish();
    overridePendingTransition( 0, R.anim.slide_out_right );
  }

  /**
   * notifyDataSetChanged is required because bindHolder reads the mode when it binds each row;
   * without it, rows already on screen keep their old check box visibility.
   */
  private void setSelectionMode( boolean mode ) {
    if( mode ) {
      categoryAdapter.setSelectionMode( true );
      categoryAdapter.notifyDataSetChanged();
      titleText.setVisibility( View.VISIBLE );
      addCategoryButton.setVisibility( View.GONE );
      doneIcon.setVisibility( View.GONE );
      doneButton.setVisibility( View.GONE );
    } else {
      categoryAdapter.setSelectionMode( false );
      categoryAdapter.notifyDataSetChanged();
      titleText.setVisibility( View.GONE );
      addCategoryButton.setVisibility( View.VISIBLE );
      doneIcon.setVisibility( View.VISIBLE );
      doneButton.setVisibility( View.VISIBLE );
    }
  }

  private void setupAdapterListener() {
    categoryAdapter.setListener( new CategoryAdapter.CategoryListener() {
      @Override public void onItemAction( String actionType, int categoryId, String categoryName ) {
        // These strings must match the ones CategoryHolder.onClick sends: "select" and "editName".
        if( actionType.equals( "select" )  ) {
          if( clickGuard.isClickAllowed() ) {
            Intent intent = new Intent();
            // Picking one category returns its id with isAllNotes false.
            intent.putExtra( "isAllNotes", false );
            intent.putExtra( "categoryId", categoryId );
            CategoryActivity.this.setResult( Activity.RESULT_OK, intent );
            closeActivity();
          }
        } else if( actionType.equals( "editName" ) ) {
          if( clickGuard.isClickAllowed() ) {
            Intent intent = new Intent( CategoryActivity.this, EditCategoryActivity.class );
            intent.putExtra( "categoryId", categoryId );
            // Request code 1 is the one onActivityResult checks before reloading, so a rename
            // shows up in the list.
            startActivityForResult( intent, 1 );
            overridePendingTransition( R.anim.slide_in_right, 0 );
          }
        }
      }
      @Override public void onLongPress() {
        // The adapter already checks the mode before calling, so this is a second guard against
        // re-entering edit mode.
        if( !categoryAdapter.isSelectionMode() ) {
          setSelectionMode( true );
        }
      }
    } );
  }

  public void btnClick( View view ) {
    if( view.getId() == R.id.button_addCategory ) {
      if( clickGuard.isClickAllowed() ) {
        startActivityForResult( new Intent( this, AddCategoryActivity.class ), 1 );
        overridePendingTransition( R.anim.slide_in_right, 0 );
      }
    } else if( view.getId() == R.id.button_all_notes ) {
      // All notes and cancel are ignored while edit mode is on.
      if( clickGuard.isClickAllowed() && !categoryAdapter.isSelectionMode() ) {
        Intent intent = new Intent();
        intent.putExtra( "categoryId", 0 );
        intent.putExtra( "isAllNotes", true);
        setResult( Activity.RESULT_OK, intent );
        closeActivity();
      }
    } else if( view.getId() == R.id.button_category_cancelSelection ) {
      if( clickGuard.isClickAllowed() && !categoryAdapter.isSelectionMode() ) {
        Intent intent = new Intent();
        // Cancel returns id 0 like all notes, but with isAllNotes false.
        intent.putExtra( "categoryId", 0);
        intent.putExtra("isAllNotes", false);
        setResult(Activity.RESULT_OK, intent);
        closeActivity();
      }
    } else if( view.getId() == R.id.button_category_save ) {
      if( clickGuard.isClickAllowed() ) {
        // hasChanges is true only after a deletion; then the result switches the caller to all
        // notes (id 0, isAllNotes true). Without a deletion, no result is set.
        if( categoryAdapter.hasChanges() ) {
          Intent intent = new Intent();
          intent.putExtra( "categoryId", 0 );
          intent.putExtra( "isAllNotes", true );
          CategoryActivity.this.setResult( Activity.RESULT_OK, intent );
        }
        closeActivity();
      }
    } else if( view.getId() == R.id.button_edit ) {
      // The edit toggle bypasses the click guard and flips the mode on every tap.
      if( categoryAdapter.isSelectionMode() ) {
        setSelectionMode( false );
      } else {
        setSelectionMode( true );
      }
    }
  }

  @Override
  public void startDrag( RecyclerView.ViewHolder viewHolder ) {
    itemTouchHelper.startDrag( viewHolder );
  }

  @Override
  protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
    super.onActivityResult( requestCode, resultCode, data );
    if( resultCode == RESULT_OK ) {
      // Add and rename both use request 1. setItems does not notify the adapter, so the refresh is
      // done here.
      if( requestCode == 1 ) {
        categoryAdapter.setItems( categoryStore.getAll() );
        categoryAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back first leaves edit mode; only a back press outside edit mode closes the screen.
    if( categoryAdapter.isSelectionMode() ) {
      setSelectionMode( false );
    } else {
      if( categoryAdapter.hasChanges() ) {
        Intent intent = new Intent();
        intent.putExtra( "categoryId", 0 );
        intent.putExtra( "isAllNotes", true );
        CategoryActivity.this.setResult( Activity.RESULT_OK, intent );
      }
      closeActivity();
    }
  }
}
