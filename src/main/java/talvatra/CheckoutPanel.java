/*
 * Panel for choosing where a checkout goes. It holds a directory chooser, three radio choices for
 * how the target is derived, a subdirectory name field, a label showing the final path, and a
 * depth switch. targetFile computes the target on demand from the chooser, the selected choice,
 * the name field and the repository path given to setSelectedUrl. Any change to the URL field, the
 * choices or the name field calls onTargetChanged, which rewrites the label. onLoad and onSave
 * move the directory list and the choice to and from the provider's settings object.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

public final class CheckoutPanel extends AbstractPanel
  implements ChangeSetListener
{
  private final CheckoutDirectoriesProvider owner;
  private final ComboBoxField urlField;
  private final MultiLineTextPanel targetChooser;
  private final ActionButton typeButtons;
  private final TextFieldEditor nameField;
  private final Label directoryLabel;
  private final ViewModeSwitch depthSwitch;
  private final FileProcessor processor;
  private final ActionSource actionSource;
  private final JComponent component;
  /**
   * Repository path last given to setSelectedUrl. Until it is set, the repository-relative choice
   * uses the chooser directory as is.
   */
  private ChangeEntry2 selectedPath;

  /**
   * Context, processor and action source must not be null. The component is built last because
   * buildComponent places and registers the fields created here.
   */
  public CheckoutPanel(CheckoutDirectoriesProvider context, FileProcessor processor, ActionSource actionSource)
  {
    super(CheckOutStrings.getTargetDirectoryLabel());

    this.owner = Guard.requireNonNull(context);
    this.processor = Guard.requireNonNull(processor);
    this.actionSource = Guard.requireNonNull(actionSource);

    this.urlField = new ComboBoxField(CheckOutStrings.getLocalDirectoryLabel());
    this.targetChooser = new MultiLineTextPanel(this.urlField, true, actionSource);
    this.typeButtons = ActionButton.create("Check Out", new FlatItemList());
    this.nameField = new TextFieldEditor("");
    this.directoryLabel = Label.create(CheckOutStrings.getCheckoutDirectoryLabel());
    this.depthSwitch = new ViewModeSwitch(CheckOutStrings.getCheckoutDepthLabel(), CheckOutStrings.getRecursiveOption(), ChoiceMode.INFINITY, ChoiceMode.EMPTY2, context, actionSource);

    this.urlField.addDocumentListener2();
    this.urlField.addChangeListener(this);

    // The first addNamed already selects direct, so the setValue call that follows leaves the
    // value unchanged and triggers no refresh.
    this.typeButtons.addNamed(TargetLocation.direct);
    this.typeButtons.addNamed(TargetLocation.subdirectory);
    this.typeButtons.addNamed(TargetLocation.repositoryRelative);

    this.typeButtons.addChangeListener(this);
    this.typeButtons.setValue(TargetLocation.direct);

    this.nameField.addDocumentListener2();
    this.nameField.addChangeListener(this);

    // Ties the name field's component to the subdirectory choice through Binder.
    Binder.bindCollection(this.typeButtons, TargetLocation.subdirectory, new Toggle2[] { Binder.ofComponent(this.nameField.getFieldComponent()) });

    this.component = buildComponent();
  }

  public JComponent getComponent()
  {
    return this.component;
  }

  /**
   * Shows the absolute target path, or null when no directory is chosen.
   */
  public void onTargetChanged(ChangeEvent2 event)
  {
    File file = targetFile();
    this.directoryLabel.setText(file != null ? file.getAbsolutePath() : null);
  }

  /**
   * Checks three things in order: some existing ancestor of the chosen directory, a non-empty name
   * when the subdirectory choice is selected, and a target that FileLinkUtil.isNonLinkFile
   * rejects. Each failure throws ItemException pointing at the field to fix.
   */
  public void validate()
    throws ItemException
  {
    checkParentsExist();

    if ((this.typeButtons.getValue() == TargetLocation.subdirectory) && (this.nameField.getNonEmptyText() == null)) {
      throw new ItemException(this.nameField, CheckOutStrings.getInvalidDirectoryMessage());
    }
    File targetFile = targetFile();
    if ((targetFile != null) && (!FileLinkUtil.isNonLinkFile(targetFile, true))) {
      return;
    }
    throw new ItemException(this.targetChooser, CheckOutStrings.getInvalidDirectoryMessage());
  }

  /**
   * The processor receives the target and depth before the non-empty check runs. If the target
   * exists and lists at least one entry, the user must confirm; declining returns without calling
   * previousCallback.invokeLater.
   */
  public void save(ItemPage previousCallback)
  {
    this.processor.process(targetFile(), this.depthSwitch.getMode());

    File targetFile = targetFile();
    if (targetFile.exists()) {
      if (FileUtils.listFiles(targetFile).size() > 0) {
        String message = "The directory '" + targetFile.getAbsolutePath() + "' already exists and contains files resp. directories. It is recommended to check out into empty directories.";
        if (!MessageDialogs.confirm(getTitle(), "Are you sure to check out into an non-empty directory?", message, "Check Out", true, this.actionSource)) {
          return;
        }
      }

    }

    previousCallback.invokeLater();
  }

  /**
   * Strips a trailing trunk, branch or tag segment to get a project name. Example:
   * /repo/proj/trunk gives proj, and /repo/proj/branches/b1 also gives proj. The name field gets
   * that name, and under the direct choice a chosen directory /work/old becomes /work/proj.
   */
  public void setSelectedUrl(RepositoryPath url)
  {
    this.selectedPath = url;

    RepositoryPath shortUrl = url;
    if (PathMatch.isTrunk(shortUrl))
      shortUrl = shortUrl.getParent();
    else if ((PathMatch.isBranch(shortUrl)) || (PathMatch.isTag(shortUrl))) {
      shortUrl = shortUrl.getParent().getParent();
    }
    this.nameField.setText(shortUrl.getName());

    if (this.typeButtons.getValue() == TargetLocation.direct) {
      File targetDirectory = this.targetChooser.getFile();
      if (targetDirectory != null)
        this.targetChooser.setFile(new File(targetDirectory.getParent(), shortUrl.getName()));
    }
  }

  /**
   * Reloads the directory history and the last choice from settings; the depth is reset to
   * infinity on each load.
   */
  public void onLoad()
  {
    CheckoutDirectories settings = this.owner.getSettings2();

    this.urlField.clearItems();
    this.urlField.addItems(settings.getDirectories());
    this.typeButtons.setValue(settings.getCheckoutDirectoryType());
    this.depthSwitch.setMode(ChoiceMode.INFINITY);
  }

  /**
   * Stores the chosen directory only when one is present; the choice is stored in every case.
   */
  public void onSave()
  {
    File file = this.targetChooser.getFile();
    if (file != null) {
      this.owner.getSettings2().addDirectory(file.getAbsolutePath());
    }
    this.owner.getSettings2().setCheckoutDirectoryType((TargetLocation)this.typeButtons.getValue());
  }

  /**
   * Walks from the chosen directory up through its parents and passes at the first one
   * FileLinkUtil.isNonLinkDirectory accepts. It throws when no directory is chosen or no such
   * ancestor is found.
   */
  private void checkParentsExist()
    throws ItemException
  {
    for (File file = this.targetChooser.getFile(); file != null; file = file.getParentFile()) {
      if (FileLinkUtil.isNonLinkDirectory(file, true)) {
        return;
      }
    }
    throw new ItemException(this.targetChooser, CheckOutStrings.getInvalidDirectoryMessage());
  }

  /**
   * Mnemonics are assigned for the chooser, the choices and the depth switch before layout. The
   * grid has content columns 0, 2 and 4 with gaps between them, and eight content rows at even
   * indices 0 to 14, which is why row steps by two. The rows hold, in order: hint, chooser, type
   * component with direct, subdirectory with name, repository-relative, note, final path, and
   * depth.
   */
  private JComponent buildComponent()
  {
    MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
    mnemonicAssigner.add(this.targetChooser);
    this.typeButtons.registerWith(mnemonicAssigner);
    this.depthSwitch.registerWith(mnemonicAssigner);
    mnemonicAssigner.finish();

    FormLayoutBuilder layoutBuilder = new FormLayoutBuilder();
    layoutBuilder.addColumn();

    layoutBuilder.addColumnGap();
    layoutBuilder.addColumn();
    layoutBuilder.addColumnGap();
    layoutBuilder.addFillColumn();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRelatedRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRelatedRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRelatedRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();

    int row = 0;

    layoutBuilder.add(ImageFactory.createWrappedText(CheckOutStrings.getLocalDirectoryHint(), IconSet.getSystemFont(), 400), row, 0, 1, 5);
    row += 2;

    layoutBuilder.add(this.targetChooser, row, 0, 1, 3);
    row += 2;
    layoutBuilder.add(this.typeButtons.getComponent(), row, 0);
    layoutBuilder.add(this.typeButtons.getComponent(TargetLocation.direct), row, 2, 1, 3, true, true, true, false);
    row += 2;
    layoutBuilder.add(this.typeButtons.getComponent(TargetLocation.subdirectory), row, 2);
    layoutBuilder.add(this.nameField.getComponent(), row, 4);
    row += 2;
    layoutBuilder.add(this.typeButtons.getComponent(TargetLocation.repositoryRelative), row, 2, 1, 3, true, true, true, false);
    row += 2;

    layoutBuilder.add(ImageFactory.createWrappedText(CheckOutStrings.getFinalDirectoryNote(), IconSet.getSystemFont(), 400), row, 0, 1, 5);
    row += 2;

    layoutBuilder.add(FormLayoutBuilder.wrap(this.directoryLabel), row, 0, 1, 5);
    row += 2;

    layoutBuilder.add(this.depthSwitch.buildComponent(null), row, 0, 1, 5);

    return layoutBuilder.getContainer();
  }

  /**
   * Returns null when no directory is chosen. Subdirectory appends the name field text.
   * Repository-relative appends the selected path's relative path unless that path is null or the
   * root. Direct returns the directory itself. Example: /work with subdirectory and name proj
   * gives /work/proj.
   */
  private File targetFile() {
    File targetDirectory = this.targetChooser.getFile();
    if (targetDirectory == null) {
      return null;
    }
    File file = null;

    TargetLocation checkoutType = (TargetLocation)this.typeButtons.getValue();
    if (checkoutType == TargetLocation.subdirectory)
    {
      file = new File(targetDirectory, this.nameField.getText());
    } else if (checkoutType == TargetLocation.repositoryRelative)
    {
      file = (this.selectedPath != null) && (!this.selectedPath.equals(RepositoryPath.ROOT)) ? new File(targetDirectory, this.selectedPath.getRelativePath()) : targetDirectory;
    } else {
      file = targetDirectory;
    }

    return file;
  }
}
