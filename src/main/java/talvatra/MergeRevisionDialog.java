package talvatra;

import javax.swing.JComponent;

/**
 * Asks how far back the merged revisions are loaded; the range must end before the oldest
 * selected entry, when there is one.
 */
final class MergeRevisionDialog extends AbstractPanel2 {
  private final RevisionPicker rangePicker;
  private ResourceEntry fromEntry;

  MergeRevisionDialog(TreeSelectionContext selection, ViewContext2 context, ModelListener executor, ActionSource source) {
    super(new ModelWrapper(source));
    this.rangePicker = new RevisionPicker(false, selection, context, executor, source);

    setTitle(LogOptionTexts.getTitle());
    this.rangePicker.applySettings(new LogRangeSettings(), null);
    initialize();
  }

  void setFromEntry(ResourceEntry fromEntry) {
    this.fromEntry = fromEntry;
  }

  protected void doWork() throws ItemException {
    buildRange();
  }

  protected JComponent createPanel() {
    MnemonicAssigner group = MnemonicAssigner.createAutoApply();
    JComponent panel = this.rangePicker.buildComponent(group);
    group.finish();
    return panel;
  }

  /**
   * Called after the dialog was confirmed, so the range already passed doWork.
   */
  Annotations getRevision() {
    try {
      return buildRange();
    } catch (ItemException e) {
      throw new UnexpectedStateException();
    }
  }

  private Annotations buildRange() throws ItemException {
    if (this.fromEntry == null) {
      return this.rangePicker.buildRevisionSpec(null, -1L, new LogRangeSettings());
    }
    LogEntryData from = this.fromEntry.getSource();
    return this.rangePicker.buildRevisionSpec(from.getDate(), from.getRevision(), new LogRangeSettings());
  }
}
