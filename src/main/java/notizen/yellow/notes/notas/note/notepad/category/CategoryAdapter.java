/*
 * Adapter for the category list. It holds Category objects, binds each to a row, and reports row
 * taps to the activity through CategoryListener. Deletions and reorders are written straight to
 * CategoryRepository: onItemDismiss deletes a category and sets changed, and onItemMove swaps two
 * entries, then rewrites every stored position. Selection mode is only a flag read during binding,
 * so callers must notify the adapter after changing it. Drags started from a row's handle go to
 * the DragStartListener, which the activity forwards to its ItemTouchHelper.
 */
package notizen.yellow.notes.notas.note.notepad.category;

import touch.DragStartListener;
import touch.Highlightable;
import touch.ItemTouchAdapter;

import data.CategoryRepository;
import data.ChecklistRepository;

import model.Category;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import notizen.yellow.notes.notas.note.notepad.R;

public class CategoryAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

  /**
   * Read at bind time and in the click handlers; a row tap selects its category only while this is
   * false.
   */
  private boolean selectionMode = false;
  /**
   * Holds Category objects, and an index here equals the row's adapter position.
   */
  private ArrayList items;
  private Context context;
  private CategoryRepository categoryStore;
  private ChecklistRepository noteCounter;
  private DragStartListener dragStartListener;
  private CategoryListener listener;
  /**
   * Set only by onItemDismiss, and read by the activity through hasChanges.
   */
  private boolean changed = false;

  // CALLBACK INTERFACE
  interface CategoryListener {
    /**
     * actionType is "select" or "editName", as sent from onClick.
     */
    void onItemAction( String actionType, int categoryId, String categoryName );
    void onLongPress();
  }

  //CONSTRUCTOR
  CategoryAdapter( Context context, DragStartListener dragStartListener ) {
    this.dragStartListener = dragStartListener;
    this.context = context;
    items = new ArrayList();
    categoryStore = new CategoryRepository( context );
    noteCounter = new ChecklistRepository( context );
  }

  public ArrayList getItems() {
    return items;
  }

  boolean hasChanges() {
    return changed;
  }

  boolean isSelectionMode() {
    return selectionMode;
  }

  public void bindHolder( CategoryHolder holder, int arrayPosition ) {
    Category category = ( Category )items.get( arrayPosition );
    holder.nameText.setText( category.getName() );
    if( selectionMode ) {
      holder.checkContainer.setVisibility( View.VISIBLE );
    } else {
      holder.checkContainer.setVisibility( View.GONE );
    }
  }

  @Override
  public CategoryHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
    LayoutInflater layoutInflater = LayoutInflater.from( parent.getContext() );
    View view = layoutInflater.inflate( R.layout.row_category, parent, false  );
    return new CategoryHolder( view );
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder( RecyclerView.ViewHolder h, int position ) {
    CategoryHolder holder = ( CategoryHolder )h;
    bindHolder( holder, position );
  }

  void setSelectionMode( boolean mode ) {
    selectionMode = mode;
  }

  void setItems( ArrayList categories ) {
    // Clearing empties the previous list object before the reference is replaced, and the list
    // passed in becomes the adapter's own list. No notify happens here, so the caller must call
    // notifyDataSetChanged.
    items.clear();
    items = categories;
  }

  void setListener( CategoryListener listener ) {
    this.listener = listener;
  }

  class CategoryHolder extends RecyclerView.ViewHolder implements Highlightable, View.OnClickListener {
    private TextView nameText;
    private LinearLayout checkContainer;
    private RelativeLayout rowLayout;
    private LinearLayout editButton;
    private LinearLayout deleteButton;

    CategoryHolder( final View view ) {
      super( view );
      nameText = view.findViewById( R.id.textView_categoryName );
      checkContainer = view.findViewById( R.id.checkbox_container );
      rowLayout = view.findViewById( R.id.row_categoryRootLayout );
      editButton = view.findViewById( R.id.row_button_editDeleteCategory );
      deleteButton = view.findViewById( R.id.row_button_deleteCategory );

      rowLayout.setOnClickListener( this );
      editButton.setOnClickListener( this );
      deleteButton.setOnClickListener( this );

      View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick( View view ) {
          if( !selectionMode ) {
            // setListener must have been called before rows are touched, since the listener is
            // used here without a null check.
            listener.onLongPress();
          }
          // Returning true consumes the long press, so the row's click listener does not also
          // fire.
          return true;
        }
      };

      rowLayout.setOnLongClickListener( longClickListener );

      view.findViewById( R.id.drag_handle ).setOnTouchListener( new View.OnTouchListener() {
        @Override
        public boolean onTouch( View v, MotionEvent event ) {
          if( event.getAction() == MotionEvent.ACTION_DOWN ) {
            // ACTION_DOWN on the handle starts the drag at once; returning false leaves the event
            // to other handlers.
            dragStartListener.startDrag( CategoryHolder.this );
          }
          return false;
        }
      } );
    }

    @Override
    public void onItemClear() {
      itemView.setBackgroundColor( Color.TRANSPARENT );
    }

    @Override
    public void onItemSelected() {
      // Highlight shown while the row is being moved; onItemClear resets it to transparent.
      itemView.setBackgroundColor( Color.parseColor( "#FCF5B7" ) );
    }

    @Override
    public void onClick( View view ) {
      try {
        if( view.getId() == R.id.row_categoryRootLayout ) {
          if( !selectionMode ) {
            // getAdapterPosition can be -1 while the layout is changing; items.get then throws,
            // and the catch below refreshes the whole list.
            Category category = ( Category )items.get( getAdapterPosition() );
            listener.onItemAction( "select", category.getId(), category.getName() );
          }
        } else if( view.getId() ==  R.id.row_button_editDeleteCategory ) {
          Category category = ( Category )items.get( getAdapterPosition() );
          listener.onItemAction( "editName", category.getId(), category.getName() );
        } else if( view.getId() ==  R.id.row_button_deleteCategory ) {
          // Only a category with no notes can be deleted; a count of 3 shows the rejection toast
          // and keeps the row.
          int noteCount = noteCounter.countNotes( ( ( Category )items.get( getAdapterPosition() ) ).getId() );
          // Deletion goes through onItemDismiss, so a button delete and a swipe both set changed
          // and remove the category from the store.
          if( noteCount == 0 ) {
            onItemDismiss( getAdapterPosition() );
          } else {
            Toast.makeText( context, context.getString( R.string.toast_deleteCategorRejected ), Toast.LENGTH_LONG ).show();
          }
        }
      } catch( Exception exc ) {
        exc.printStackTrace();
        // After any failure, the whole list is rebound to match the items.
        notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onItemDismiss( int position ) {
    // Once true, the flag stays true for the adapter's lifetime; the activity reads it through
    // hasChanges.
    changed = true;
    int categoryId = ( ( Category )items.get( position ) ).getId();
    categoryStore.delete( categoryId );
    items.remove( position );
    notifyItemRemoved( position );
  }

  @Override
  public boolean onItemMove( int fromPosition, int toPosition ) {
    // Every stored position is rewritten from list order. For [A,B,C], a move from 0 to 1 gives
    // [B,A,C] and stores B=0, A=1, C=2, so each move writes all rows.
    Collections.swap( items, fromPosition, toPosition );
    ArrayList categories = getItems();
    for( int i = 0; i < categories.size(); i++ ) {
      int categoryId = ( ( Category )categories.get( i ) ).getId();
      categoryStore.updatePosition( categoryId, i );
    }
    notifyItemMoved( fromPosition, toPosition );
    return true;
  }
}
