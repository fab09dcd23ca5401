/*
 * A Swing panel that serves as both renderer and editor for a table cell showing a check-state
 * icon beside a text label. Subclasses supply the text, the editable and checked tests, and the
 * write-back through setValueChecked. getCellEditor stores the edited element and its checked flag
 * on this instance and on its parent, and render fills both labels for whatever value it is given.
 * The editor value reported to the table is the checked flag, which setCellValue later applies to
 * the model object.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import javax.swing.CellEditor;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class BaseCellEditor extends JPanel implements CellEditor, TableCellEditor, TableCellRenderer, CellEditorProvider {
   /**
    * One shared border that gives the text label a 4-pixel left inset on every render.
    */
   private static final EmptyBorder border = new EmptyBorder( 0, 4, 0, 0 );
   private final JLabel iconLabel;
   private final JLabel textLabel;
   private final List listeners;
   private final String key;
   /**
    * getRenderer returns this cell, and getCellEditor and setChecked write the element and checked
    * flag through to it.
    */
   private final BaseCellEditor parent;
   private final TreeStateIconProvider iconProvider;
   private Object value;
   /**
    * Boxed so that null can mean no element has been loaded yet. hasTrueValue treats null as
    * false.
    */
   private Boolean checked;

   protected abstract boolean isEditable( Object element );

   protected abstract boolean isChecked( Object element );

   protected abstract void setValueChecked( Object element, boolean newValue );

   protected abstract String getText( Object obj );

   protected BaseCellEditor( String key, BaseCellEditor parent ) {
      this( key, CheckBoxIconFactory.getInstance(), new JLabel(), parent );
   }

   protected BaseCellEditor( String key, TreeStateIconProvider iconSource, JLabel textControl, BaseCellEditor parentCell ) {
      this.listeners = new ArrayList();
      this.iconLabel = new JLabel();
      this.textLabel = textControl;
      this.key = key;
      this.parent = parentCell;
      this.iconProvider = iconSource;
      this.setLayout( new BorderLayout() );
      this.add( this.iconLabel, "West" );
      this.add( this.textLabel, "Center" );
      // Only cells built with a parent get the click toggle on their icon.
      if ( parentCell != null ) {
         this.iconLabel.addMouseListener( new IconToggleListener( this, this.iconLabel ) );
      }

   }

   public final String getHeader() {
      return this.key;
   }

   public final TableCellRenderer getRenderer() {
      return this.parent;
   }

   public final TableCellEditor getCellEditor( Object obj ) {
      // Storing the element and its flag here and on the parent keeps the cell returned by
      // getRenderer in step with this editor.
      this.parent.value = this.value = obj;
      this.parent.checked = this.checked = this.isChecked( this.value );
      return this;
   }

   public final Component getTableCellEditorComponent( JTable table, Object value, boolean selected, int row, int column ) {
      // While editing, the cell is always drawn as selected and focused, using the value the table
      // passes in.
      return this.render( table, value, true, true, row, column );
   }

   public final boolean isCellEditable( EventObject anEvent ) {
      // Editability depends on the element last given to getCellEditor, not on the event. It
      // returns false until an element has been loaded.
      return this.value != null && this.isEditable( this.value );
   }

   public final boolean shouldSelectCell( EventObject anEvent ) {
      return true;
   }

   public final boolean stopCellEditing() {
      ChangeEvent event = new ChangeEvent( this );
      // Iterating over a copy lets a listener remove itself during the callback without a
      // ConcurrentModificationException.
      Iterator it = ( new ArrayList( this.listeners ) ).iterator();

      while ( it.hasNext() ) {
         CellEditorListener l = ( CellEditorListener )it.next();
         l.editingStopped( event );
      }

      // Stopping always succeeds.
      return true;
   }

   public final void cancelCellEditing() {
      ChangeEvent event = new ChangeEvent( this );
      Iterator it = ( new ArrayList( this.listeners ) ).iterator();

      while ( it.hasNext() ) {
         CellEditorListener l = ( CellEditorListener )it.next();
         l.editingCanceled( event );
      }

   }

   public final void addCellEditorListener( CellEditorListener l ) {
      this.listeners.add( l );
   }

   public final void removeCellEditorListener( CellEditorListener l ) {
      this.listeners.remove( l );
   }

   public final boolean hasTrueValue() {
      return this.checked != null && this.checked;
   }

   public final void setChecked( boolean checked ) {
      this.parent.checked = this.checked = checked;
   }

   public final boolean isEditableValue() {
      return this.value != null && this.isEditable( this.value );
   }

   /**
    * editorValue is the Boolean from getCellEditorValue. A null value means nothing is written and
    * the model stays unchanged.
    */
   public final void setCellValue( Object modelValue, Object editorValue ) {
      Boolean cValue = ( Boolean )editorValue;
      if ( cValue != null ) {
         this.setValueChecked( modelValue, cValue );
      }

   }

   public final Object getCellEditorValue() {
      return this.checked;
   }

   public JComponent render( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
      Object val = value;
      // A null value gets no text, but getIcon, isEditable and isChecked are still called with
      // null, so subclass implementations must accept it.
      this.textLabel.setText( val != null ? this.getText( val ) : null );
      this.iconLabel.setIcon( this.iconProvider.getIcon( val, this.isEditable( val ), this.isChecked( val ) ) );
      this.textLabel.setIcon( this.getValueIcon( val ) );
      // The cell is styled as enabled only if the table is enabled and canEdit allows it. The last
      // flag is true for odd rows: row 3 gives true, row 4 gives false.
      TableCellStyle.getInstance().applyStyle( this, table.isEnabled() && this.canEdit( val ), isSelected, false, hasFocus, table.hasFocus(), ( row & 1 ) == 1 );
      // applyStyle sets the panel's colours, which are then copied to both labels so they match
      // the panel.
      Color foreground = this.getForeground();
      Color background = this.getBackground();
      this.textLabel.setBorder( border );
      this.textLabel.setForeground( foreground );
      this.textLabel.setBackground( background );
      this.iconLabel.setBorder( null );
      this.iconLabel.setForeground( foreground );
      this.iconLabel.setBackground( background );
      return this;
   }

   public int compare( Object o1, Object o2, boolean ascending ) {
      // Sorting compares the display text of each value, lets compareNullSafe order null values,
      // and then applies the ascending flag.
      return CompareUtils.compareWithOrder( CompareUtils.compareNullSafe( o1 != null ? ( Comparable )this.getText( o1 ) : null, o2 != null ? ( Comparable )this.getText( o2 ) : null ), ascending );
   }

   public JLabel getLabel() {
      return this.textLabel;
   }

   public final void bindKeyboard( ResizableTable table ) {
      ToggleCellEditorAction action = new ToggleCellEditorAction( this, table );
      // Maps the table's "addToSelection" action key to a ToggleCellEditorAction for this editor.
      table.getActionMap().put( "addToSelection", action );
   }

   /**
    * Values implementing IconProvider4 supply the text label's icon; any other value gets none.
    */
   protected Icon getValueIcon( Object val ) {
      return val instanceof IconProvider4 ? ( ( IconProvider4 )val ).getIcon() : null;
   }

   protected boolean canEdit( Object val ) {
      return true;
   }

   public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
      return this.render( table, value, isSelected, hasFocus, row, column );
   }

   static BaseCellEditor parentOf( BaseCellEditor editor ) {
      return editor.parent;
   }
}
