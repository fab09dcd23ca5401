package talvatra;

import javax.swing.JComponent;

final class PanelView extends AbstractPanel2 {
   private final FieldPanel panel;
   private final CheckBox statusBar;

   public PanelView(RevisionSource source, ActionSource listener) {
      super(new ModelWrapper(listener));
      this.panel = OptionsPanel2.create(LockTexts.getCommentColumnTitle(), true, source, listener);
      this.statusBar = new CheckBox(LockTexts.getStealLocksLabel());
      this.setTitle(LockTexts.getLockFilesLabel());
   }

   /**
    * Clears the steal-locks box on close, so it does not stay selected next time the panel opens.
    */
   protected void onClose() {
      super.onClose();
      this.statusBar.setSelected2(false);
   }

   protected void onOpen() {
   }

   protected JComponent createPanel() {
      MnemonicAssigner assigner = MnemonicAssigner.create();
      assigner.addPanel(this.panel);
      assigner.addButton(this.statusBar);
      FormLayoutBuilder builder = new FormLayoutBuilder();
      builder.startSection();
      builder.addDivider();
      builder.addVerticalGap();
      builder.nextRowIndex();
      builder.nextRelatedRowIndex();
      builder.addFill();
      builder.nextRowIndex();
      builder.place(this.statusBar, 3, 0);
      builder.placeSpan(this.panel, 0, 0, 2, 1);
      return builder.getContainer();
   }

   public String getTitle() {
      return this.panel.getTitle();
   }

   /**
    * Dirty means only that the steal-locks box is ticked.
    */
   public boolean isDirty() {
      return this.statusBar.isSelected4();
   }

}
