/*
 * Wraps, behind a license check, a change handler that takes the selected tree node, resolves its
 * revision and hands a LocationTask to the owning RevisionPanelController. create returns an
 * instance only with a valid license, and the constructor stores the collaborators. isEnabledFor
 * and perform cast their argument to TreeSelectionProvider, so they must be given one. The static
 * getters at the end let code outside the class read the private fields.
 */
package talvatra;

public final class ChangeListUpdater extends AbstractChangeHandler {
  /**
   * Returns null without a valid license.
   */
  public static ChangeListUpdater create(final TreeSelectionProvider model, final RevisionPanelController panel, final Cache2 repository,
                                         final MergeInfo infoRepository, final Options listener) {
    if (!License.getCurrent().isValid()) {
      return null;
    }

    return new ChangeListUpdater(model, panel, repository, infoRepository, listener);
  }

  /**
   * Stays null until the first refresh. It is built from the options read at that first call and
   * then kept, so later option changes do not rebuild it.
   */
  private RangeSelection cache;

  private final RevisionPanelController owner;
  private final Cache2 repository;
  private final MergeInfo workingCopy;
  private final Options listener;

  private ChangeListUpdater(final TreeSelectionProvider model, final RevisionPanelController panel, final Cache2 repository,
                            final MergeInfo infoRepository, final Options listener) {
    super(model);

    this.owner = panel;
    // Repository, merge info and listener are mandatory; the updater registers itself with the
    // model as a change handler.
    this.repository = Guard.requireNonNull(repository);
    workingCopy = Guard.requireNonNull(infoRepository);
    this.listener = Guard.requireNonNull(listener);

    setIcon(Filter.getRevisionGraphIcon());

    model.runCommand(this);
  }

  protected boolean hasSelectedNode(final TreeSelectionProvider nodeGroup) {
    return nodeGroup.getSelection() != null;
  }

  /**
   * Requires a selected node; the update cache is created lazily on first refresh and reused for
   * later ones.
   */
  protected void refresh(final TreeSelectionProvider nodeGroup) {
    // A null selection would throw NullPointerException here. isEnabledFor returns false in that
    // case, so refresh runs only for a selected node.
    final Handler3 target = nodeGroup.getSelection().resolveRevision();
    final boolean targetTree = nodeGroup.getSelection() instanceof TreeNode2;

    ActionSource optionsManager = this.owner.getOptions();

    if (this.cache == null) {
      this.cache = new RangeSelection(false, optionsManager);
    }

    final RepositoryPoolFactory clientFactory = this.owner.getPoolFactory();

    // optionsManager and clientFactory each appear twice in the argument list. The task also
    // receives this updater, whose fields it can read through the static getters below.
    this.owner.onItemSelected(new LocationTask(this, clientFactory, optionsManager, target, targetTree, optionsManager, clientFactory));
  }

  protected void perform(final ChangeBase panel) {
    refresh((TreeSelectionProvider) panel);
  }

  protected boolean isEnabledFor(final ChangeBase panel) {
    return hasSelectedNode((TreeSelectionProvider) panel);
  }

  /**
   * Static accessors give UpdateTask access to the private state.
   */
  static RevisionPanelController getOwner(ChangeListUpdater updater) {
    return updater.owner;
  }

  static RangeSelection getCache(ChangeListUpdater updater) {
    return updater.cache;
  }

  static MergeInfo getWorkingCopy(ChangeListUpdater updater) {
    return updater.workingCopy;
  }

  static Cache2 getRepository(ChangeListUpdater updater) {
    return updater.repository;
  }

  static Options getListener(ChangeListUpdater updater) {
    return updater.listener;
  }
}
