/*
 * Keeps two BlockSlider panes, a ConflictBlockPanel between them and a ChangeMarkerBar on each
 * outer side in step with a DualPaneController. Requests only record what is wanted: setModel and
 * setSelection store a model or a selection, pane change events raise a flag for their side, and
 * each of them asks updateScheduler for a run. A later syncPanes call installs a new model's
 * documents and edit flags. It then either hands a pending selection to ProgressFinisher on the
 * event thread or pulls the caret of each flagged pane back into view.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows a left and a right document of a DualPaneController side by side; change events only set flags, and
 * the pane work is deferred to syncPanes through a scheduler.
 */
public final class DualPaneView implements ChangeListener, ViewFactory2 {
   /**
    * Default model built from the constructor's color settings; reset installs it.
    */
   private final DualPaneController pairModel;
   private final BlockSlider leftPane;
   private final ChangeMarkerBar leftToolbar;
   private final BlockSlider rightPane;
   private final ChangeMarkerBar rightToolbar;
   private final PaneGroup linker;
   private final ConflictBlockPanel scrollBar;
   private final ComponentBinder syncer;
   private final CaretScrollSynchronizer paneSyncListener;
   private final FlatItemList leftLinkState;
   private final FlatItemList rightLinkState;
   private final FlatItemList rightLinkStateAlt;
   private final JComponent panel;
   private final CoalescingAction updateScheduler;
   /**
    * Model requested by setModel. It may differ from appliedModel until syncPanes has run.
    */
   private DualPaneController model;
   /**
    * Model whose documents the panes actually show. syncPanes compares it with model by identity
    * to decide whether the documents must be reloaded.
    */
   private DualPaneController appliedModel;
   /**
    * Pending selection set through setSelection. syncPanes acts on it only while both this and
    * selectedTarget are non-null.
    */
   private SvnDocument selectedSource;
   private PairProvider selectedTarget;
   /**
    * Per-side flags set by stateChanged and cleared by syncPanes only when no selection is
    * pending, so several change events collapse into one caret check.
    */
   private boolean leftChanged;
   private boolean rightChanged;

   /**
    * Both color schemes come from the same settings, one created with true and one with false, and
    * both sides start with empty CharBufferLists.
    */
   public static DualPaneController createModel(ChangeColorSettings scheme) {
      return new DualPaneController(
         new DiffColorScheme(true, scheme),
         new DiffColorScheme(false, scheme),
         false,
         false,
         false,
         false,
         new CharBufferList(),
         new CharBufferList());
   }

   /**
    * annotateModel is passed on to ConflictBlockPanel without a null check, unlike the other three
    * arguments.
    */
   public DualPaneView(TableStyle scheme, ChangeColorSettings colorScheme2, ToggleOptions options, AnnotateModel annotateModel) {
      Guard.requireNonNull(scheme);
      Guard.requireNonNull(colorScheme2);
      Guard.requireNonNull(options);
      this.pairModel = createModel(colorScheme2);
      this.leftLinkState = new FlatItemList();
      this.rightLinkState = new FlatItemList();
      this.rightLinkStateAlt = new FlatItemList();
      this.leftPane = BlockSlider.createLeft(scheme, options);
      // Editors start disabled; syncPanes enables each one only when the applied model reports
      // that side as editable.
      this.leftPane.getEditor().setEnabled(false);
      this.leftToolbar = new ChangeMarkerBar(this.leftPane);
      this.rightPane = BlockSlider.createRight(scheme, options);
      this.rightPane.getEditor().setEnabled(false);
      this.rightToolbar = new ChangeMarkerBar(this.rightPane);
      this.linker = new PaneGroup(this.leftPane, this.rightPane);
      this.scrollBar = new ConflictBlockPanel(this.leftPane, this.rightPane, annotateModel);
      this.syncer = ComponentBinder.bind(new HitTestFactory(), this.linker);
      this.paneSyncListener = new CaretScrollSynchronizer(this);
      // Every scheduleUpdate call goes through this CoalescingAction rather than updating the
      // panes directly.
      this.updateScheduler = new PaneSyncAction(this, 25, true);
      this.leftPane.addChangeListener(this);
      this.rightPane.addChangeListener(this);
      ZoomMouseWheelListener.install(this.scrollBar, this.linker);
      this.panel = this.createPanel();
   }

   public PaneGroup getLinker() {
      return this.linker;
   }


   /**
    * Returns null when the fragment has no next fragment. Otherwise it returns the nearest tree
    * node to that next fragment in the pane's own document.
    */
   public PairProvider resolveSource(BlockSlider pane, Fragment fragment) {
      Fragment nextRef = fragment.getNext();
      if (nextRef == null) {
         return null;
      } else {
         SvnDocument document = pane.getDocument();
         return TreeNodeSearch.findNearest(document, nextRef);
      }
   }

   /**
    * A flag is raised only for the pane that fired. The |= keeps a flag already set by an earlier
    * event until syncPanes consumes it.
    */
   public void stateChanged(ChangeEvent event) {
      this.leftChanged |= event.getSource() == this.leftPane;
      this.rightChanged |= event.getSource() == this.rightPane;
      this.scheduleUpdate();
   }

   public DualPaneController getModel() {
      return this.model;
   }

   public JComponent getPanel() {
      return this.panel;
   }

   public BlockSlider getLeftPane() {
      return this.leftPane;
   }

   public BlockSlider getRightPane() {
      return this.rightPane;
   }

   /**
    * Setting the same model again is ignored, so no sync is scheduled for it.
    */
   public void setModel(DualPaneController model) {
      if (model != this.model) {
         this.model = model;
         this.scheduleUpdate();
      }
   }

   public void scheduleUpdate() {
      this.updateScheduler.schedule();
   }

   /**
    * Does nothing while no model is set, or when the document is neither the model's left tree nor
    * its right tree.
    */
   public void setSelection(SvnDocument document, PairProvider item) {
      if (this.model != null) {
         if (document != this.model.getLeftTree() && document != this.model.getRightTree()) {
            return;
         }

         this.selectedSource = document;
         this.selectedTarget = item;
         this.scheduleUpdate();
      }

   }

   /**
    * Goes through setModel, so if pairModel is already current no update is scheduled. Both marker
    * bars are refreshed either way.
    */
   public void reset() {
      this.setModel(this.pairModel);
      this.leftToolbar.refresh();
      this.rightToolbar.refresh();
   }

   public void repaintAll() {
      this.leftPane.repaint();
      this.scrollBar.repaint();
      this.rightPane.repaint();
   }

   /**
    * The five entries alternate a fixed column with a resizable one. They line up with the five
    * positions used in createPanel, with the resizable entries at the two scroll panes.
    */
   public FormLayoutBuilder createLayoutBuilder() {
      FormLayoutBuilder builder = new FormLayoutBuilder();
      builder.columnAt(0, this.leftLinkState);
      builder.resizeColumnAt(1, this.rightLinkState);
      builder.columnAt(0, this.rightLinkStateAlt);
      builder.resizeColumnAt(1, this.rightLinkState);
      builder.columnAt(0, this.leftLinkState);
      return builder;
   }

   public void clearPaneSelections() {
      this.leftPane.getEditor().clearSelection();
      this.rightPane.getEditor().clearSelection();
   }

   /**
    * Runs in two stages. First it applies a changed model. Then it serves either a pending
    * selection or the caret flags, never both in one run.
    */
   void syncPanes() {
      if (this.model != this.appliedModel) {
         this.leftPane.setDocument(this.model.getLeft());
         this.leftPane.getEditor().setEnabled(this.model.isLeftEditable());
         this.rightPane.setDocument(this.model.getRight());
         this.rightPane.getEditor().setEnabled(this.model.isRightEditable());
         // Refreshes the binder after both documents are replaced, then records the model as
         // applied so the next run skips this block.
         this.syncer.refresh();
         this.appliedModel = this.model;
      }

      if (this.appliedModel != null && this.selectedTarget != null && this.selectedSource != null) {
         BlockSlider pane;
         // The pane is chosen by comparing the selection against getLeft and getRight of the
         // applied model. If neither matches, ProgressFinisher receives a null pane.
         if (this.selectedSource == this.appliedModel.getLeft()) {
            pane = this.leftPane;
         } else if (this.selectedSource == this.appliedModel.getRight()) {
            pane = this.rightPane;
         } else {
            pane = null;
         }

         // While a selection is pending, the change flags stay set and are handled by a later run
         // once the selection fields are cleared.
         SwingUtilities.invokeLater(new ProgressFinisher(this, pane));
      } else {
         // Each flag is cleared before its pane is scrolled, so a change event fired during
         // scrolling schedules a fresh run instead of being lost.
         if (this.leftChanged) {
            this.leftChanged = false;
            scrollToCaret(this.leftPane);
         }

         if (this.rightChanged) {
            this.rightChanged = false;
            scrollToCaret(this.rightPane);
         }
      }

   }

   /**
    * Lays out, in positions 0 to 4: left marker bar, left scroll pane, conflict panel, right
    * scroll pane, right marker bar.
    */
   private JComponent createPanel() {
      FormLayoutBuilder builder = this.createLayoutBuilder();
      builder.nextResizeRowIndex();
      builder.place(this.leftToolbar, 0, 0);
      builder.add(this.leftPane.getScrollPane(), 0, 1);
      builder.place(this.scrollBar, 0, 2);
      builder.add(this.rightPane.getScrollPane(), 0, 3);
      builder.place(this.rightToolbar, 0, 4);
      // Both scroll panes get the same fixed 250 by 150 size.
      SwingUtils.setFixedSize(this.leftPane.getScrollPane(), new Dimension(250, 150));
      SwingUtils.setFixedSize(this.rightPane.getScrollPane(), new Dimension(250, 150));
      return builder.getContainer();
   }

   // Moves the caret to the middle of the visible area if it lies outside of it.
   private static void scrollToCaret(BlockSlider pane) {
      EditorContainer editor = pane.getEditor();
      LineMapper lineMapper = editor.getLineMapper();
      Rectangle rect = pane.getViewRect();
      int topOffset = rect.y;
      // Offsets here are pixel y positions from the visible rectangle. If nothing lies at the top
      // of the view, the caret is left alone.
      FileItem start = (FileItem)lineMapper.itemAt(topOffset);
      if (start == null) {
         return;
      }

      int bottomOffset = topOffset + rect.height;
      FileItem end = (FileItem)lineMapper.itemAt(bottomOffset);
      // When the bottom edge lies past the last line, the document root's last child stands in as
      // the end item.
      if (end == null) {
         TextBlockRoot root = editor.getEditorDocument().getRoot();
         end = (FileItem)root.getChild(root.getChildCount() - 1);
      }

      int caret = editor.getCaretPosition();
      // For example, with the view at y 100 and height 200, a caret outside the items at y 100 and
      // y 300 moves to the start of the item at y 200, or to the top item if none lies there.
      if (caret < start.getStartOffset() || caret > end.getEndOffset()) {
         FileItem target = (FileItem)lineMapper.itemAt((topOffset + bottomOffset) / 2);
         if (target == null) {
            target = start;
         }

         editor.setCaretPosition(target.getStartOffset());
      }

   }

   /**
    * Casts the revision to Fragment, so the argument must be a Fragment at run time or a
    * ClassCastException follows.
    */
   public PairProvider resolveSource(BlockSlider pane, Revision revision) {
      return resolveSource(pane, (Fragment)revision);
   }

   /**
    * Package-level static accessors read and write private state for other classes in this package
    * without widening the public API.
    */
   static DualPaneController modelOf(DualPaneView view) {
      return view.model;
   }

   static DualPaneController appliedModelOf(DualPaneView view) {
      return view.appliedModel;
   }

   static PairProvider selectedTargetOf(DualPaneView view) {
      return view.selectedTarget;
   }

   static PaneGroup linkerOf(DualPaneView view) {
      return view.linker;
   }

   static void setSelectedSource(DualPaneView view, SvnDocument source) {
      view.selectedSource = source;
   }

   static void setSelectedTarget(DualPaneView view, PairProvider target) {
      view.selectedTarget = target;
   }
}
