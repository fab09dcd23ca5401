/*
 * Commit options panel: a view mode switch plus seven check boxes that exist only under a valid
 * license and are otherwise null, leaving just the switch laid out. loadState fills the controls
 * from the settings store or from caller values, save writes them back to the store and hands the
 * effective values to the CommitPanel page, and refresh keeps the ignore box in step with the
 * switch's mode. The helpers skip null boxes; createFullLayout does not, and is chosen only when
 * the boxes exist.
 */
package talvatra;

import javax.swing.JComponent;

public final class OptionsPanel3 extends AbstractPanel implements ChangeSetListener,
    Refreshable {
  /**
   * When false the switch and the save, notify and update boxes are disabled, and syncIgnoreCheck
   * keeps the ignore box disabled.
   */
  private final boolean autoSave;
  private final ViewContext3 settings;

  private final ViewModeSwitch selection;

  private final CheckBox saveCheck;
  private final CheckBox ignoreCheck;

  private final CheckBox notifyCheck;
  private final CheckBox updateCheck;
  private final CheckBox cleanupCheck;

  private final CheckBox lockCheck;
  private final CheckBox mergeCheck;

  private final JComponent component;

  /**
   * Selection the ignore box had when it was last disabled, restored when syncIgnoreCheck enables
   * it again; loadState also seeds it from the store.
   */
  private boolean savedIgnoreState;

  public OptionsPanel3(boolean autoSave, ViewContext3 settings,
      boolean restrictChoice, ActionSource dialog) {
    super(CommitStrings.getConfigurationLabel());

    this.settings = settings;
    this.autoSave = autoSave;

    this.selection = new ViewModeSwitch(settings, dialog);

    final boolean proEnabled = License.getCurrent().isValid();
    // check boxes only exist with a valid license
    this.saveCheck = proEnabled ? new CheckBox(
        CommitStrings.getDescendExternalsLabel()) : null;
    this.ignoreCheck = proEnabled ? new CheckBox(
        restrictChoice ? CommitStrings.getSkipChangeSetsLabel() : CommitStrings
            .getSkipChangeSetFilesLabel()) : null;

    this.notifyCheck = proEnabled ? new CheckBox(CommitStrings
        .getAddUnversionedMessage()) : null;
    this.updateCheck = proEnabled ? new CheckBox(CommitStrings
        .getRemoveMissingMessage()) : null;
    this.cleanupCheck = proEnabled ? new CheckBox(CommitStrings
        .getDetectMovesMessage()) : null;

    this.lockCheck = proEnabled ? new CheckBox(CommitStrings
        .getRemoveParentsLabel()) : null;
    this.mergeCheck = proEnabled ? new CheckBox(CommitStrings
        .getRemoveEmptyParentsLabel()) : null;

    // setup
    this.selection.setSwitchesEnabled(this.autoSave);
    this.selection.addRefreshListener(this);

    setChecked(this.notifyCheck, autoSave);
    setChecked(this.updateCheck, autoSave);
    setChecked(this.saveCheck, autoSave);

    // init
    if (this.lockCheck != null) {
      this.lockCheck.addListener(this);
      // Called once directly so the merge box starts enabled only if the lock box is already
      // selected.
      onTargetChanged(this.lockCheck);
    }

    // register
    final MnemonicAssigner mnemonics = MnemonicAssigner.create();

    this.selection.registerWith(mnemonics);
    registerWith(this.saveCheck, mnemonics);
    registerWith(this.ignoreCheck, mnemonics);
    registerWith(this.notifyCheck, mnemonics);
    registerWith(this.updateCheck, mnemonics);
    registerWith(this.cleanupCheck, mnemonics);
    registerWith(this.lockCheck, mnemonics);
    registerWith(this.mergeCheck, mnemonics);
    mnemonics.finish();

    // create component
    this.component = proEnabled ? createFullLayout() : createCompactLayout();

    // Runs syncIgnoreCheck once so the ignore box's enabled state matches the initial mode and
    // autoSave.
    refresh();
  }

  public JComponent getComponent() {
    return this.component;
  }

  public void refresh() {
    syncIgnoreCheck();
  }

  public void onTargetChanged(ChangeEvent2 source) {
    // The merge box is usable only while the lock box is selected; events from other sources are
    // ignored.
    if (this.mergeCheck != null && source == this.lockCheck) {
      this.mergeCheck.setEnabled(this.lockCheck.isSelected4());
    }
  }

  public void save(ItemPage page) {
    // Through isCheckedOr, any store field whose box is missing or disabled keeps its current
    // value; the mode is written only when the switch is valid.
    ConfigWriter store = this.settings.getSettingsStore();
    if (this.selection.isValid()) {
      store.setMode(this.selection.getMode());
    }
    store.setActive(isCheckedOr(this.saveCheck, store.isActive()));
    store.setCommandEnabled(isCheckedOr(this.ignoreCheck, store.isCommandEnabled()));
    store.setVisible(isCheckedOr(this.notifyCheck, store.isVisible()));
    store.setSelectedState(isCheckedOr(this.updateCheck, store.isSelectedState()));
    store.setSelectable(isCheckedOr(this.cleanupCheck, store.isSelectable()));
    store.setFlags(isCheckedOr(this.lockCheck, store.isSaved()),
        isCheckedOr(this.mergeCheck, store.getMergeCheck()));

    // These values differ from the store: save, restrict, cleanup and merge count only when their
    // box is enabled and selected, while notify, update and lock count whenever selected. E.g.
    // with autoSave off the notify box is disabled, yet loadState may select it, so true is passed
    // here while the store keeps its old value.
    final ChoiceMode mode = this.selection.getMode();
    final boolean save = (this.saveCheck != null)
        && this.saveCheck.isEnabled() && this.saveCheck.isSelected4();

    final boolean restrict = (this.ignoreCheck != null)
        && this.ignoreCheck.isEnabled() && this.ignoreCheck.isSelected4();

    final boolean notify = (this.notifyCheck != null)
        && this.notifyCheck.isSelected4();

    final boolean update = (this.updateCheck != null)
        && this.updateCheck.isSelected4();

    final boolean cleanup = (this.cleanupCheck != null)
        && this.cleanupCheck.isEnabled() && this.cleanupCheck.isSelected4();

    final boolean lock = (this.lockCheck != null)
        && this.lockCheck.isSelected4();

    // The page given to save must be a CommitPanel, since it is cast to one below.
    final boolean merge = (this.mergeCheck != null)
        && this.mergeCheck.isEnabled() && this.mergeCheck.isSelected4();

    ((CommitPanel) page).commitSelection(mode, save, restrict, notify,
        update, cleanup, lock, merge);
  }

  // ---------------------------------
  // state

  public void loadState(boolean notify, boolean update) {
    final ConfigWriter store = this.settings.getSettingsStore();

    // column
    if (this.selection.isValid()) {
      // write values
      this.selection.setMode(store.getMode());
      // Seeded so that syncIgnoreCheck restores the stored value when it re-enables the box.
      this.savedIgnoreState = store.getIgnoreCheck();
      setCheckedIfPresent(this.ignoreCheck, store.getIgnoreCheck());
    } else {
      // With no valid switch the mode is EMPTY2, so the next syncIgnoreCheck disables the ignore
      // box.
      this.selection.setMode(ChoiceMode.EMPTY2);
      setCheckedIfPresent(this.ignoreCheck, false);
    }

    // options
    if (this.autoSave) {
      setCheckedIfPresent(this.saveCheck, store.isActive());
      setCheckedIfPresent(this.notifyCheck, store.isVisible());
      setCheckedIfPresent(this.updateCheck, store.isSelectedState());
      setCheckedIfPresent(this.cleanupCheck, store.getCleanupCheck());
    } else {
      // options
      setCheckedIfPresent(this.saveCheck, false);
      setCheckedIfPresent(this.notifyCheck, notify);
      setCheckedIfPresent(this.updateCheck, update);
      // Without autoSave the cleanup box is enabled and loaded from the store only when both
      // notify and update are requested; otherwise it is disabled and cleared, e.g. notify true
      // with update false.
      if (notify && update) {
        setChecked(this.cleanupCheck, true);
        setCheckedIfPresent(this.cleanupCheck, store.getCleanupCheck());
      } else {
        setChecked(this.cleanupCheck, false);
        setCheckedIfPresent(this.cleanupCheck, false);
      }

    }

    // lock and merge
    setCheckedIfPresent(this.lockCheck, store.isSaved());
    setCheckedIfPresent(this.mergeCheck, store.getMergeCheck());
  }

  // ---------------------------------
  // utilities

  private void syncIgnoreCheck() {
    if (this.ignoreCheck == null) {
      return;
    }

    // The enabled flag also records the previous state, so it is set last: going from enabled to
    // disabled stores and clears the selection, going back restores it. E.g. a checked box whose
    // mode becomes EMPTY2 is saved as true, cleared and disabled, and is checked again when a mode
    // returns.
    final boolean enable = this.autoSave
        && (this.selection.getMode() != ChoiceMode.EMPTY2);

    if (!enable && this.ignoreCheck.isEnabled()) {
      // save for restoring
      this.savedIgnoreState = this.ignoreCheck.isSelected4();
      this.ignoreCheck.setSelected2(false);
    } else if (enable && !this.ignoreCheck.isEnabled()) {
      // restore old state
      this.ignoreCheck.setSelected2(this.savedIgnoreState);
    }

    this.ignoreCheck.setEnabled(enable);
  }

  /**
   * Five columns and 17 row indexes: nine content rows on even indexes 0 to 16 with related rows
   * between them. Boxes placed at column 1 or 2 sit indented under the row above, such as merge
   * under lock.
   */
  private JComponent createFullLayout() {
    // build composite component
    final FormLayoutBuilder builder = new FormLayoutBuilder();

    // columns
    builder.nextWideColumnIndex();
    builder.nextWideColumnIndex();

    builder.nextColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextColumnIndex();

    // rows
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    // add column and separators
    builder.add(this.selection.buildComponent(new FlatItemList()), 0, 0, 1, 5);
    builder.add(this.saveCheck.getComponent(), 2, 1, 1, 4, false, true, false, false);
    builder.add(this.ignoreCheck.getComponent(), 4, 1, 1, 4, false, true, false,
        false);
    builder.add(this.cleanupCheck.getComponent(), 6, 0, 1, 5, false, true, false,
        false);
    builder.add(FormLabel.createLabel(CommitStrings.getSuggestToLabel()), 8, 0, 1, 5,
        false, true, false, false);
    builder.add(this.notifyCheck.getComponent(), 10, 1, 1, 4, false, true, false,
        false);
    builder.add(this.updateCheck.getComponent(), 12, 1, 1, 4, false, true, false,
        false);
    builder.add(this.lockCheck.getComponent(), 14, 1, 1, 4, false, true, false, false);

    // lock and merge
    builder.add(this.mergeCheck.getComponent(), 16, 2, 1, 3, false, true, false,
        false);

    return builder.getContainer();
  }

  /**
   * Used when no check boxes exist; it holds only the mode switch.
   */
  private JComponent createCompactLayout() {
    // build composite component
    final FormLayoutBuilder builder = new FormLayoutBuilder();

    // columns
    builder.nextWideColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextColumnIndex();

    // add column and separators
    builder.nextRowIndex();
    builder.add(this.selection.buildComponent(new FlatItemList()), 0, 0, 1, 4);
    return builder.getContainer();
  }

  // ---------------------------------
  // facades

  private void setChecked(CheckBox cb, boolean state) {
    if (cb == null) {
      return;
    }
    cb.setEnabled(state);
  }

  /**
   * Returns the box's selection when it exists and is enabled, else val; a disabled box returns
   * val even if it is checked.
   */
  private static boolean isCheckedOr(CheckBox cb, boolean val) {
    return (cb != null) && cb.isEnabled() ? cb.isSelected4() : val;
  }

  private static void setCheckedIfPresent(CheckBox cb, boolean state) {
    if (cb == null) {
      return;
    }
    cb.setSelected2(state);
  }

  // helpers
  private static void registerWith(ChangeEvent2 editor, MnemonicAssigner mnemonics) {
    if (editor == null) {
      return;
    }
    mnemonics.addEditor(editor);
  }

}
