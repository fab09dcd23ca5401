package talvatra;

public final class ToggleAction4
  extends ConfirmableAction {
  private final CommitPanel2 model;
  private boolean selected;

  /**
   * Creates the toggle action.
   *
   * @param model the model
   * @return the action or null if no valid license is found
   */
  public static ToggleAction4 create(final CommitPanel2 model) {
    // Without a valid license no action is created, so callers must handle null.
    if (!License.getCurrent().isValid()) {
      return null;
    }
    return new ToggleAction4(model);
  }

  private ToggleAction4(CommitPanel2 model) {
    this.model = model;
    setSelectable(true);
    setSelectedState(selected);
  }

  public void run() {
    // The state flips before the selection check, so it changes even when nothing is selected.
    selected = !selected;

    final ConflictTreeController tree = model.getTreeController();
    RevisionedEntry revPath = (RevisionedEntry) tree.getSelection();
    if (revPath == null) {
      return;
    }

    Handler3 combo = model.labelFor(revPath);
    // When the entry has no label of its own, the model's default label is used.
    tree.setSelection(revPath, combo != null ? combo : model.getDefaults().getDefaultLabel());
  }

  public boolean isSelected3() {
    return selected;
  }
}
