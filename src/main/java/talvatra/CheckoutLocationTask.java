package talvatra;

import java.io.File;
import java.util.Arrays;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;

/**
 * A task to check out a location from the repository.
 *
 */
public final class CheckoutLocationTask extends SessionTask2
{
  private final Handler3 location;
  private final Long revision;
  private final RepositoryPath target;
  private final File targetDir;
  private final ItemResolver2 notifier;
  private final boolean ignoreExternals;
  private final ChoiceMode depth;
  private final Runnable onComplete;

  /**
   * Checks whether the location may be checked out. The user is asked for a
   * confirmation if the location is neither known nor below a branch, tag or trunk.
   *
   * @param location the location to test
   * @param listener the listener
   * @param finder the finder to search the known projects in
   * @return true if this checkout can be done
   */
  public static boolean requiresConfirmation(Handler3 location, ActionSource listener, ItemFactory2 finder)
  {
    // A known project root, or a branch, tag or trunk segment anywhere above the location, is
    // accepted without asking. Only other locations need the user's confirmation.
    Entry entry = finder.create(location, true);
    if (entry != null) {
      if (entry.getLayout().resolveInfo(location) != null) {
        return true;
      }
    }
    RepositoryPath path = location.getRepoPath();
    for (; !path.isRoot(); path = path.getParent()) {
      if (PathMatch.isBranch(path) || PathMatch.isTag(path) || PathMatch.isTrunk(path)) {
        return true;
      }
    }
    return MessageDialogs.confirm(CheckOutStrings.getCheckOutCommand(), CheckOutStrings.getConfirmDirectoryMessage(),
        CheckOutStrings.getTrunkLayoutHelp(), CheckOutStrings.getCheckOutButton(), false, listener);
  }

  /**
   * Create a new checkout operation.
   *
   * @param location the location to check out
   * @param target the target path to check out to for copied items
   * @param revision the revision to check out or null for HEAD
   * @param targetDir the directory to check out to
   * @param depth the checkout depth
   * @param ignoreExternals specifies if any svn externals should be ignored
   * @param continuation the continuation to run when this operation completes without errors
   * @param notifier the resolver which reports the result of this operation
   * @param poolFactory the query pool to get an image of a repository
   * @param context the refresh context to report errors and warnings
   */
  public CheckoutLocationTask(
      Handler3 location, RepositoryPath target, Long revision, File targetDir, ChoiceMode depth,
      boolean ignoreExternals, Runnable continuation,
      ItemResolver2 notifier, RepositoryPoolFactory poolFactory, ActionSource context)
  {
    super(poolFactory, context);
    Guard.requireNonNull(location);
    Guard.requireNonNull(target);
    Guard.requireNonNull(targetDir);
    Guard.requireNonNull(notifier);
    this.location = location;
    this.target = target;
    this.revision = revision;
    this.targetDir = targetDir;
    this.depth = depth;
    this.notifier = notifier;
    this.ignoreExternals = ignoreExternals;
    this.onComplete = continuation;
  }

  protected void execute(ClientHolder queryPool, DoubleValueListener pager, CancelToken commitListener) throws SVNException
  {
    final Handler3 actualLocation = location.child(target);
    pager.report(CheckOutStrings.getCheckingOutMessage(RevisionLabelFormatter.INSTANCE.labelOf(actualLocation)));
    // NaN marks the progress as indeterminate, since checkout size is unknown.
    pager.setDoubleValue(Double.NaN);

    String message = "Interrupted";
    boolean success = false;
    final Resolution sink = notifier.resolve(CommandSpec.named("Check Out"));
    try {
      CommandHandler.logger.debug("Checkout '" + actualLocation + "' (" + revision + ") to " + targetDir);
      SvnProgressHandler progressCollector = new SvnProgressHandler(pager, commitListener);
      NotificationEventHandler provider = new NotificationEventHandler(sink, new Context(targetDir));
      CompositeEventHandler handler = new CompositeEventHandler(Arrays.asList(
          new ISVNEventHandler[]{progressCollector, provider}));
      ValidationException.applyFlag(commitListener, ignoreExternals);
      SVNUpdateClient updateClient = queryPool.createUpdateClient(handler);
      // A null revision is passed through toRevision for both peg and operative revision.
      long rev = updateClient.doCheckout(actualLocation.toSvnUrl(), targetDir, SessionTask2.toRevision(revision), SessionTask2.toRevision(revision), depth.getSvnDepth(), false);
      message = "Checked out revision " + rev;
      success = true;

      // The continuation runs only after a successful checkout; failures skip it.
      EdtCheck.runLaterOnEdt(onComplete);
    }
    finally {
      // The result is always reported, with "Interrupted" unless the checkout completed.
      sink.complete(message, success);
    }
  }

}
