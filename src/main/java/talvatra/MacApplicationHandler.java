/*
 * Routes macOS application events into the app. About and preferences run actions that the
 * constructor builds against the window manager's host, and quit asks the project to close all
 * windows. Reopen first consults the reopen check, then refuses while a dialog is open, and
 * otherwise opens the main window.
 */
package talvatra;

import com.miratra.sc.application.macosx.ScMacOsXApplicationEventHandler;

class MacApplicationHandler implements ScMacOsXApplicationEventHandler {
  private final ActionSource preferencesOwner;
  private final ConfirmableAction aboutAction;
  private final ConfirmableAction preferencesAction;

  final ProjectContext3 application;
  final ValueHolder reopenHandler;
  final StartupListener mainWindowOpener;
  final TalvaTraLauncher context;

  MacApplicationHandler(final TalvaTraLauncher talvaTraLauncher, final ProjectContext3 application, final ValueHolder reopenHandler,
                        final StartupListener mainWindowOpener) {
    context = talvaTraLauncher;
    this.application = application;
    this.reopenHandler = reopenHandler;
    this.mainWindowOpener = mainWindowOpener;
    // The host is read once at construction, and both actions keep that same host for their whole
    // lifetime.
    preferencesOwner = WindowManager.INSTANCE.getHost();
    aboutAction = new AboutAction(preferencesOwner);
    preferencesAction = new ActionWrapper(application, preferencesOwner);
  }

  public void handleAbout() {
    aboutAction.run();
  }

  public void handlePreferences() {
    preferencesAction.run();
  }

  /**
   * Quitting closes every window; one window refusing cancels the quit.
   */
  public boolean handleQuit() {
    return application.getJobQueue().getProject().closeAll();
  }

  public boolean handleReOpen() {
    // A passing reopen check returns true without opening anything. An open dialog returns false;
    // otherwise the main window is opened.
    if (reopenHandler.getValue() != null && ((Checkable) reopenHandler.getValue()).isChecked()) {
      return true;
    }
    if (WindowManager.INSTANCE.isDialogOpen()) {
      return false;
    }
    // The main window opener is reached only when no reopen check passed and no dialog is open.
    mainWindowOpener.onCleared();
    return true;
  }
}
