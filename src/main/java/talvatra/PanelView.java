/*
 * Panel for locking files, with a comment editor and a steal-locks check box. It lays both out in
 * a grid after assigning mnemonics to them, and exposes the comment text and the box's state to
 * callers.
 */
package talvatra;

import javax.swing.JComponent;

final class PanelView extends AbstractPanel2 {
   private final FieldPanel panel;
   private final CheckBox statusBar;

   public PanelView(RevisionSource source, ActionSource listener) {
      // The listener is wrapped in a ModelWrapper before the base class gets it, and is also
      // handed to the comment editor.
      super(new ModelWrapper(listener));
      this.panel = OptionsPanel2.createMessageEditor(LockTexts.getCommentColumnTitle(), true, source, listener);
      this.statusBar = new CheckBox(LockTexts.getStealLocksLabel());
      this.setTitle(LockTexts.getLockFilesLabel());
   }

   /**
    * Clears the steal-locks box each time the panel is shown, so it does not stay selected from the
    * last time.
    */
   protected void onShow() {
      super.onShow();
      this.statusBar.setSelected(false);
   }

   protected void doWork() {
   }

   protected JComponent createPanel() {
      MnemonicAssigner assigner = MnemonicAssigner.create();
      assigner.addPanel(this.panel);
      assigner.addButton(this.statusBar);
      FormLayoutBuilder builder = new FormLayoutBuilder();
      // Columns and rows are declared before anything is placed, so the place and addEditor
      // coordinates below refer to this grid.
      builder.nextColumnIndex();
      builder.nextMinorColumnIndex();
      builder.nextResizeColumnIndex();
      builder.nextRow();
      builder.addRowGap();
      builder.nextRelatedRowIndex();
      builder.nextRow();
      builder.place(this.statusBar, 3, 0);
      builder.addEditor(this.panel, 0, 0, 2, 1);
      return builder.getContainer();
   }

   public String getComment() {
      return this.panel.getNonEmptyText();
   }

   /**
    * Dirty means only that the steal-locks box is ticked.
    */
   public boolean isDirty() {
      return this.statusBar.isSelected();
   }

}
