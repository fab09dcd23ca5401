package talvatra;

/**
 * View options: directory filtering, tool tips, tray nesting and recursion options.
 */
public final class ViewOptions implements ViewSettings, Handler2, ActivationCheck {
  /**
   * Whether file filters (*.java, *.txt, ...) are used to select which directories are displayed.
   */
  private boolean useViewFileFiltersForDirectories = true;

  /**
   * Whether tool tips for files/directories shall be displayed in a tree view or table view.
   */
  private boolean showFileDirectoryToolTips = true;

  private boolean nestInTray = true;

  private boolean advancedRecursionOptions;
  private boolean depthDecided;

  public boolean isActive() {
    // isActive mirrors the tool-tip setting.
    return showFileDirectoryToolTips;
  }

  public boolean isChecked() {
    // isChecked and isSelectable expose the recursion option and whether the user has decided it
    // yet.
    return advancedRecursionOptions;
  }

  public boolean isSelectable() {
    return depthDecided;
  }

  public void setSelected(boolean active) {
    // Choosing a value also marks the decision as made.
    advancedRecursionOptions = active;
    depthDecided = true;
  }

  public boolean isUseViewFileFilters() {
    return useViewFileFiltersForDirectories;
  }

  public void setUseViewFileFilters(boolean toUse) {
    this.useViewFileFiltersForDirectories = toUse;
  }

  public boolean isToolTipsEnabled() {
    return showFileDirectoryToolTips;
  }

  public void setShowToolTips(boolean toShow) {
    this.showFileDirectoryToolTips = toShow;
  }

  public boolean isNestInTray() {
    return nestInTray;
  }

  public void setNestInTray(boolean nestInTray) {
    this.nestInTray = nestInTray;
  }

  /**
   * If 'detailed' recursion options should be used
   * @return true if 'detailed' recursion options should be used
   */
  public boolean isRecursionAdvanced() {
    return advancedRecursionOptions;
  }

  /**
   * @param advancedRecursionOptions If 'detailed' recursion options should be used.
   */
  public void resetAdvancedRecursionOptions(boolean advancedRecursionOptions) {
    // Unlike setSelected, this leaves depthDecided unchanged.
    this.advancedRecursionOptions = advancedRecursionOptions;
  }

  public void visitFile(KeymapWriter writer) {
    // Keys must match visitDirectory; the tray flag is stored under "nestInTrayForRegularStartup".
    writer.setBoolean("advancedRecursionOptions", advancedRecursionOptions);
    writer.setBoolean("depthDecided", depthDecided);

    writer.setBoolean("useViewFileFiltersForDirectories", useViewFileFiltersForDirectories);
    writer.setBoolean("showFileDirectoryToolTips", showFileDirectoryToolTips);
    writer.setBoolean("nestInTrayForRegularStartup", nestInTray);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    // Read first, because it is the default for depthDecided when that key is absent.
    advancedRecursionOptions = store.getBoolean("advancedRecursionOptions", advancedRecursionOptions);
    // With the key missing, depthDecided takes the just-loaded advanced value, not its own current
    // value.
    depthDecided = store.getBoolean("depthDecided", advancedRecursionOptions);

    // Other settings keep their current values when their key is missing.
    useViewFileFiltersForDirectories = store.getBoolean("useViewFileFiltersForDirectories", useViewFileFiltersForDirectories);
    showFileDirectoryToolTips = store.getBoolean("showFileDirectoryToolTips", showFileDirectoryToolTips);
    nestInTray = store.getBoolean("nestInTrayForRegularStartup", nestInTray);
  }
}
