/*
 * Wizard page offering two ways to choose a checkout source: a URL plus a local directory, or a
 * repository picked in the path panel inherited from BaseController. The radio selection, re-read
 * by updateEnablement on every option change, decides which controls are enabled and what save
 * does. On the URL route, validate checks the URL and the target directory, and save then starts a
 * verify-then-transfer task in the embedded panel. On the other route, save passes the base
 * configuration to the wizard and advances it; load runs the base load and refreshes enablement.
 */
package talvatra;

import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

final class CheckoutPage extends BaseController implements ChangeSetListener {
  private final CommitController wizard;
  private final ActionSource context;
  private final RadioButtonOption urlRadio;
  private final RadioButtonOption pathRadio;
  private final UrlTextField urlField;
  private final PathField dirField;
  private final JComponent browseButton;
  private final JComponent hintLabel;
  private final DeferredPanel browser;
  private final JComponent panel;
  private final ProjectDefaults repositoryFactory;
  private final RepositoryProfilesContext settings;
  /**
   * Page-wide switch set by setEnabledState; updateEnablement ANDs it with the radio selection for
   * every control except the wizard flag.
   */
  private boolean enabled;

  public CheckoutPage(EventSink2 events, CommitController wizard, ProjectDefaults repositoryFactory, RepositoryProfilesContext settings, ActionSource context) {
    super(events, settings, context);
    this.settings = Guard.requireNonNull(settings);
    this.wizard = Guard.requireNonNull(wizard);
    this.repositoryFactory = Guard.requireNonNull(repositoryFactory);
    this.context = Guard.requireNonNull(context);
    ButtonGroup group = new ButtonGroup();
    urlRadio = new RadioButtonOption(CheckOutStrings.getQuickCheckoutOption(), group);
    pathRadio = new RadioButtonOption(CheckOutStrings.getDetailedCheckoutOption(), group);
    urlField = new UrlTextField(CheckOutStrings.getUrlLabel());
    dirField = new PathField(CheckOutStrings.getLocalPathLabel(), context);
    browseButton = ImageFactory.createWrappedText(CheckOutStrings.getRepositoryPrompt(), IconSet.getSystemFont(), 400);
    hintLabel = ImageFactory.createLabel(ProfileTexts.manageInstructionText(), IconSet.getSmallSystemFont());
    browser = new CheckBoxToggler(this, wizard);
    panel = buildLayout();
    enabled = true;
    pathRadio.refresh2();
    // Registered after the layout is built, so each option change calls onTargetChanged, which
    // re-runs updateEnablement.
    urlRadio.addListener(this);
    pathRadio.addListener(this);
  }

  public void onTargetChanged(ChangeEvent2 evt) {
    updateEnablement();
  }

  public JComponent getComponent() {
    return panel;
  }

  /**
   * Only the URL route is checked here; the path route relies on super.validate, which runs last
   * in both cases.
   */
  public void validate() throws ItemException {
    if (urlRadio.isSelected2()) {
      Handler3 url = urlField.getUrl();
      try { 
    	  // Building repository access is the URL check; an SVNException becomes an ItemException
    	  // pointing at the URL field and carrying the exception's message.
    	  RepositoryAccessFactory.create(settings.getSettings(), url); 
      } catch (SVNException e) {
    	  throw new ItemException(urlField,e.getMessage());
      }
      File file = dirField.getFile();
      if (file == null) {
        throw new ItemException(dirField, CheckOutStrings.getSelectValidDirectoryMessage());
      }
      else if (!FileLinkUtil.isNonLinkDirectory(file, true)) {
        String path = Messages.getDisplayName(file);
        if (!MessageDialogs.confirm(getOwnerWindow(), "The directory \"" + path + "\" does not exist. Do you want to create it?",
            "To check out into a different directory, click '" + Messages.getCancel() + "'.",
            "Create", false, context)) {
              throw new ItemException(dirField, null);
            }
        if (!file.mkdirs()) {
          MessageDialogs.showWarningDialog(getOwnerWindow(), "The directory \"" + path + "\" could not be created.",
              "Maybe you don't have the necessary permissions?", context);
          throw new ItemException(dirField, null);
        }
      }
      // A directory for which UrlResolver.isWorkingCopy is true is rejected, including one just
      // created above.
      if (UrlResolver.isWorkingCopy(file)) {
        throw new ItemException(dirField, CheckOutStrings.getUnversionedDirectoryMessage());
      }
    }
    super.validate();
  }

  /**
   * The URL route runs on the wizard field, not on ws; the other route sets the base configuration
   * on ws and moves to the next page.
   */
  public void startCheckout(CommitController ws) {
    if (urlRadio.isSelected2()) {
      runCheckout(wizard, browser, dirField.getFile(), urlField.getUrlOrNull());
    }
    else {
      applyResult(ws, getConfiguration());
    }
  }

  public void finishCheckout(CommitController ws) {
    super.load(ws);
    updateEnablement();
  }

  /**
   * Both options follow the page switch; the URL and directory fields also need the URL option,
   * while the path panel, prompt text and hint need the path option. wizard.setEnabledState gets
   * the bare URL selection, ignoring the page switch.
   */
  private void updateEnablement() {
    urlRadio.setEnabled(enabled);
    pathRadio.setEnabled(enabled);
    boolean isUrl = urlRadio.isSelected2();
    dirField.setEnabled(enabled && isUrl);
    urlField.setEnabled(enabled && isUrl);
    boolean isPath = pathRadio.isSelected2();
    getPathPanel().setEnabledState(enabled && isPath);
    browseButton.setEnabled(enabled && isPath);
    hintLabel.setEnabled(enabled && isPath);
    wizard.setEnabledState(isUrl);
  }

  private JComponent buildLayout() {
    JButton button = ActionComponentFactory2.createButton(getHelper());
    // Controls are registered in this order, and finish runs once all of them have been added.
    MnemonicAssigner group = MnemonicAssigner.create();
    group.addButton(urlRadio);
    group.addEditor(urlField);
    group.addEditor(dirField);
    group.addButton(pathRadio);
    group.addItem(getPathPanel());
    group.addButton(button);
    group.finish();
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.addLabelColumn();
    builder.nextWideColumnIndex();
    builder.addColumn();
    builder.nextColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextWideColumnIndex();
    // Components sit on even rows 0 to 14: the path group at 0 to 6, a section gap at 7, the URL
    // group at 8 to 12, a button gap at 13 and the embedded panel at 14. Adding a row here shifts
    // every index used below.
    builder.newRow();
    builder.addRowSpacing();
    builder.newRow();
    builder.addRowSpacing();
    builder.newRow();
    builder.addRowSpacing();
    builder.newRow();
    builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
    builder.newRow();
    builder.addRowSpacing();
    builder.newRow();
    builder.addRowSpacing();
    builder.newRow();
    builder.rowAt(DialogSpaces.getCurrent().getButtonSpacing());
    builder.newRow();
    builder.addComponent(pathRadio.getComponent(), 0, 0, 1, 6, true, true, true, false);
    builder.addComponent(browseButton, 2, 1, 1, 5);
    builder.addComponent(getPathPanel(), 4, 1, 1, 3);
    builder.addComponent(button, 6, 5);
    builder.addComponent(hintLabel, 6, 3);
    builder.addComponent(urlRadio.getComponent(), 8, 0, 1, 6, true, true, true, false);
    builder.addComponent(urlField, 10, 1, 1, 3);
    builder.addComponent(dirField, 12, 1, 1, 3);
    builder.addComponent(browser.getContent(), 14, 0, 1, 6);
    return builder.getContainer();
  }

  void setEnabledState(boolean b) {
    enabled = b;
    updateEnablement();
  }

  /**
   * Unlike validate, a URL that fails here is not reported to the user but raised as
   * UnexpectedStateException.
   */
  private void runCheckout(CommitController wizard, DeferredPanel panel, File dir, Handler3 url) {

    RepositoryConfig config;
    try {
      config = RepositoryAccessFactory.create(settings.getSettings(), url);
    } catch (SVNException e) {
      throw new UnexpectedStateException();
    }
    String path;
    // The checkout name is the URL's path when it has one, else the local directory's name; for a
    // URL without a path and a directory named proj, path is proj.
    if (url.getPathOrNull() != null) {
      path = url.getPathOrNull();
    }
    else {
      path = dir.getName();
    }
    RepositoryPoolFactory pool = repositoryFactory.createProjectContext(null, context, settings);
    boolean allowCreate = true;
    FileTransferTask task = new FileTransferTask(this, wizard, dir, path, config, url);
    // The transfer task is wrapped in a connection check, with allowCreate passed as true, and
    // handed to the panel to run.
    panel.applyResult(new ConnectionVerifyTask(config, pool, context, task, allowCreate, settings.getSelectionModel2()));
  }

  private static void applyResult(CommitController ws, RepositoryConfig repository) {
    ws.setSelection(repository);
    ws.showNext();
  }


  /**
   * Casts to CommitController, so any other ItemPage throws ClassCastException.
   */
  public void save(ItemPage event) {
    startCheckout((CommitController)event);
  }
  /**
   * Same cast rule as save.
   */
  public void load(ItemPage newParent) {
    finishCheckout((CommitController)newParent);
  }



  /**
   * The owner of this page's message dialogs is named by the page title they carry.
   */
  private String getOwnerWindow() {
    return getTitle();
  }

}
