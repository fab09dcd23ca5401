package talvatra;

import java.io.File;

/**
 * A page holding the repository profiles and the state of the selected working copy.
 */
public final class MainWindowModel extends ItemPage {
  /**
   * A static flag shared by all instances. moveToPrevious sets it and nothing shown resets it, so
   * it stays true once set.
   */
  private static boolean initialized;

  private final RepositoryProfiles context;
  private File workingCopyRoot;
  private SvnLocation currentItem2;
  private boolean busy;

  public static boolean buildNavigationBar() {
    return initialized;
  }

  public static void moveToPrevious() {
    initialized = true;
  }

  /**
   * Creates a new instance
   *
   * @param source       the item source
   * @param context      the model for the repository settings
   * @param actionSource the action source
   */
  public MainWindowModel(SvnExecutables source, RepositoryProfiles context, ActionSource actionSource) {
    super(new ModelWrapper(actionSource));
    this.context = context;

    // Items are shown in this order, then SvnServeCommandPanel is set as the current item.
    setTitle(LocalRepositoryTexts.getSetupTitleText());

    PageProgressTask navigation = new PageProgressTask(this, false, CommandQueueController.createDefault());
    showItem(new SvnServeSetupPanel(source, navigation, actionSource));
    showItem(new NewRepositoryStep(actionSource));
    showItem(new LoginDialog(navigation, source, actionSource));
    setItem(new SvnServeCommandPanel());
  }

  public RepositoryProfiles getContext2() {
    return context;
  }

  public File getWorkingCopyRoot() {
    return workingCopyRoot;
  }

  /**
   * Only a plain holder; setting the root triggers nothing.
   */
  public void setWorkingCopyRoot(File workingCopyRoot) {
    this.workingCopyRoot = workingCopyRoot;
  }

  public SvnLocation getCurrentItem2() {
    return currentItem2;
  }

  /**
   * Sets the current log model.
   */
  public void setCurrentItem(SvnLocation currentItem2) {
    this.currentItem2 = currentItem2;
  }

  public boolean isBusy() {
    return busy;
  }

  /**
   * Only stores the flag; no listener is notified.
   */
  public void setBusy(boolean busy) {
    this.busy = busy;
  }
}
