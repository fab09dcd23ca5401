package talvatra;

/**
 * Name field of the add-tag and add-branch dialogs. The name is mapped through the layout of the
 * selected URL to the URL of the new tag or branch; the button takes the name of an existing one.
 */
final class NameInputDialog extends ButtonTextField {
  private final boolean branch;
  private final RepositoryContext2 session;
  private final EventSink2 taskRunner;
  private final ActionSource owner;
  private Handler3 url;
  private TagBrowserDialog chooser;

  public NameInputDialog(String label, boolean branch, RepositoryContext2 session, EventSink2 taskRunner, ActionSource owner) {
    super(label);
    this.branch = branch;
    this.session = Guard.requireNonNull(session);
    this.taskRunner = taskRunner;
    this.owner = owner;
  }

  /**
   * A label below the field that shows the URL the current name maps to.
   */
  public Label createMessageLine(String caption) {
    Label label = Label.create(caption);
    addListener(new RevisionLabelUpdater(this, label));
    return label;
  }

  /**
   * The URL of the new tag or branch, or null without a name or when the selected URL's layout
   * cannot map it.
   */
  public Handler3 validate() throws ItemException {
    String name = getTextOrNull();
    if (name == null || url == null) {
      return null;
    }
    Entry entry = session.getPath().create(url, true);
    if (entry == null) {
      return null;
    }
    return entry.getPathMapping().mapPath(new SourceSpec(name, branch), url);
  }

  /**
   * The URL whose layout maps the name; the display name is the selected item's.
   */
  public void setSelection(Handler3 url, String displayName) {
    this.url = url;
    refresh();
  }

  public String getInputName() {
    return getText3();
  }

  /**
   * Shows the branches or tags of the selected URL and takes the chosen one's name.
   */
  protected void doAction() {
    if (url == null) {
      return;
    }
    if (chooser == null) {
      chooser = new TagBrowserDialog(taskRunner, session, owner);
    }
    chooser.setMode(branch ? BranchTagMode.BRANCHES_ONLY : BranchTagMode.TAGS_ONLY);
    chooser.setPath(url, null);
    if (!MessageDialogs.showDialog(chooser, owner)) {
      return;
    }
    setText(chooser.getModel().getName());
  }
}
