/*
 * Holds three project-opening flags and writes them to, or reads them from, a keymap under fixed
 * keys. visitFile writes them and visitDirectory reads the same three keys back into the fields.
 */
package talvatra;

public final class ProjectOpenOptions implements Handler2 {
  private boolean openInNewWindow;
  /**
   * On by default, unlike the other two flags.
   */
  private boolean openAskDirectoryShortcut = true;
  private boolean askForClose;

  public boolean isOpenInNewWindow() {
    return openInNewWindow;
  }

  public void setOpenInNewWindow(boolean openInNewWindow) {
    this.openInNewWindow = openInNewWindow;
  }

  public boolean isOpenAskDirectoryShortcut() {
    return openAskDirectoryShortcut;
  }

  public void setOpenAskDirectoryShortcut(boolean openAskDirectoryShortcut) {
    this.openAskDirectoryShortcut = openAskDirectoryShortcut;
  }

  public boolean isAskForClose() {
    return askForClose;
  }

  public void setAskForClose(boolean askForClose) {
    this.askForClose = askForClose;
  }

  /**
   * Returns null while the ask flag is on. Otherwise it returns openInNewWindow as a Boolean: ask
   * false with new window true gives TRUE, and ask false with new window false gives FALSE.
   */
  public Boolean getOpenAskDirectoryShortcutFlag() {
    return openAskDirectoryShortcut ? (Boolean) null : openInNewWindow ? Boolean.TRUE : Boolean.FALSE;
  }

  public void visitFile(KeymapWriter map) {
    map.setBoolean("openProjectInNewWindow", openInNewWindow);
    map.setBoolean("openProjectAskDirectoryShortcut", openAskDirectoryShortcut);
    map.setBoolean("askForClose", askForClose);
  }

  public void visitDirectory(KeymapStore map) throws KeywordSubstitutionException {
    // Each read passes the field's current value as the second argument to getBoolean.
    openInNewWindow = map.getBoolean("openProjectInNewWindow", openInNewWindow);
    openAskDirectoryShortcut = map.getBoolean("openProjectAskDirectoryShortcut", openAskDirectoryShortcut);
    askForClose = map.getBoolean("askForClose", askForClose);
  }
}
