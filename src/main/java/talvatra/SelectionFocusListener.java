/*
 * Tracks whether the owner's tree or its table is the focus target, and calls refresh when
 * selection, enablement or the focus decision changes. The constructor registers this object on
 * both components for focus events (through a ToggleFocusListener), property events and selection
 * events. focusOnTable stays null until it is decided. The static helpers let code in the package
 * read and change this private state.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class SelectionFocusListener extends CommandRunner implements PropertyChangeListener, ListSelectionListener, TreeSelectionListener {
   private static final Logger2 logger = LoggerFactory2.getLogger("q.keyboardFocusManager");
   private final FlagChange owner;
   private final AutoscrollTree tree;
   private final ResizableTable table;
   private final boolean reverse;
   /**
    * Null until updateFocusState decides it or setFocusOnTableOf sets it. While it is null,
    * isTableFocused falls back on reverse.
    */
   private Boolean focusOnTable;

   public SelectionFocusListener(FlagChange owner) {
      this(owner, false);
   }

   public SelectionFocusListener(FlagChange owner, boolean reverse) {
      Guard.requireNonNull(owner);
      this.owner = owner;
      this.tree = owner.getTree();
      this.table = owner.getTable();
      this.reverse = reverse;
      ToggleFocusListener handler = new ToggleFocusListener(this);
      this.table.addFocusListener(handler);
      this.tree.addFocusListener(handler);
      this.table.addPropertyChangeListener(this);
      this.tree.addPropertyChangeListener(this);
      this.table.getSelectionModel().addListSelectionListener(this);
      this.tree.getSelectionModel().addTreeSelectionListener(this);
   }

   public final void valueChanged(ListSelectionEvent event) {
      // List events marked as still adjusting are skipped, so a drag selection refreshes once, at
      // the end.
      if (!event.getValueIsAdjusting()) {
         this.fireChanged();
      }

   }

   public final void valueChanged(TreeSelectionEvent event) {
      this.fireChanged();
   }

   public void propertyChange(PropertyChangeEvent event) {
      // Only a change of enabled to TRUE can trigger the focus decision here.
      if (event.getPropertyName().equals("enabled") && CompareUtils.equalsNullSafe(event.getNewValue(), Boolean.TRUE)) {
         this.updateFocusState();
      }

   }

   public final void setEnabledState(boolean isEnabled) {
      super.setEnabled(isEnabled);
      DebugDump.noop();
   }

   public final ResizableTable getTable() {
      return this.table;
   }

   public final boolean isTableFocused() {
      // Example: with no decision yet, reverse false means the table counts as focused, and
      // reverse true means the tree does.
      return this.focusOnTable != null ? this.focusOnTable : !this.reverse;
   }

   protected Object getFocusValue() {
      return this.owner.getSelectedTreeObject();
   }

   /**
    * Decides only once. The tree wins when it is enabled and either reverse is set or the table is
    * disabled. Otherwise an enabled table wins when reverse is false. Example: with both enabled
    * and reverse false, focusOnTable becomes TRUE. If neither case applies, focusOnTable stays
    * null, but refresh still runs.
    */
   private void updateFocusState() {
      if (this.focusOnTable == null) {
         if (this.tree.isEnabled() && (this.reverse || !this.table.isEnabled())) {
            this.focusOnTable = Boolean.FALSE;
         } else if (this.table.isEnabled() && !this.reverse) {
            this.focusOnTable = Boolean.TRUE;
         }

         this.fireChanged();
      }
   }

   static FlagChange getOwner(SelectionFocusListener u) {
      return u.owner;
   }

   static void updateFocusStateOf(SelectionFocusListener u) {
      u.updateFocusState();
   }

   static AutoscrollTree getTreeOf(SelectionFocusListener u) {
      return u.tree;
   }

   static Boolean getFocusOnTableOf(SelectionFocusListener u) {
      return u.focusOnTable;
   }

   /**
    * Returns the value passed in, so the call can be used inside an expression.
    */
   static Boolean setFocusOnTableOf(SelectionFocusListener u, Boolean focusOnTable) {
      u.focusOnTable = focusOnTable;
      return focusOnTable;
   }

   static ResizableTable getTableOf(SelectionFocusListener u) {
      return u.table;
   }

   static void fireChangedOf(SelectionFocusListener u) {
      u.fireChanged();
   }

   // The form this class's own listeners call: fireChanged() is refresh().
   protected final void fireChanged() {
      refresh();
   }

   static void notifyChangedOf(SelectionFocusListener u) {
      u.fireChanged();
   }
}
