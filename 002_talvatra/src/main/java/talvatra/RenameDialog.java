package talvatra;

final class RenameDialog extends FileNameDialog {

  private EntryId target;

  public RenameDialog(ChangeListener2 listener) {
    super(FileTexts.renameTitle(), FileTexts.newNameLabel(), listener);
  }

  /**
   * setTarget must be called first. An unchanged name shows an error and returns null.
   */
  protected TagCopyOperation createResult(String name) {
    if (ObjectComparator.equalsNullSafe(target.getName(), name)) {
      showError("Please enter a different file name.");
      return null;
    }

    // The renamed entry stays in the same root.
    return new CopyOperation2(target, EntryId.fromRootAndPath(target.getRoot(), name), true);
  }

  public void setTarget(EntryId target) {
    this.target = target;
    setFileName(target.getName());
  }
}
