/*
 * Runs an SVNKit working-copy update over a list of (path, depth) targets. Targets are grouped by
 * depth, so each depth gets one doUpdate call covering all of its paths. When cleanUpdate is set,
 * each path in a group is first walked by a separate client. Every revision that doUpdate returns
 * is collected, and one summary message is sent to the observer at the end.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;

final class SvnUpdateTask implements CommandHandler {
  public static final Set sortedSet = WorkingCopyStatus2.withAll(WorkingCopyStatus2.VERSIONED_STATUSES, new WorkingCopyStatus2[0]);
  
  public static final Set defaultSet = NodeState.union(NodeState.displayedStatuses, new NodeState[0]);
  
  public SvnUpdateTask(List targets, Long revision, boolean force, boolean cleanUpdate, EventHandlerFactory eventHandlers) {
    this.targets = targets;
    this.revision = revision;
    this.force = force;
    this.cleanUpdate = cleanUpdate;
    this.eventHandlers = eventHandlers;
  }
  
  public void execute(Context context, ClientHolder holder, ChangeObserver observer, Callbacks callbacks, DoubleValueListener progress, CancelToken cancel) throws SVNException {
    // The observer's handler always comes first. The factory's handler is added only when it is
    // non-null, and the list is wrapped in a CompositeEventHandler for each update client.
    List handlers = new ArrayList();
    handlers.add(observer.createEventHandler(progress, true));
    ISVNEventHandler eventHandler = eventHandlers.createEventHandler(context);
    if (eventHandler != null)
      handlers.add(eventHandler); 
    // Example of the grouping: targets (a, d1), (b, d1) and (c, d2) give two groups, so doUpdate
    // runs twice, once for {a, b} and once for {c}.
    MultiValueMap pathsByDepth = new MultiValueMap();
    for (RevisionPair target : (List<RevisionPair>) targets) {
      ChangeEntry2 path = target.getFirst();
      pathsByDepth.addValue(target.getSecond(), path);
    } 
    // A set, so paths that end at the same revision are counted once when the summary is chosen.
    Set revisions = new HashSet();
    for (ChoiceMode depth : (Set<ChoiceMode>) pathsByDepth.keys()) {
      Set paths = pathsByDepth.getValues(depth);
      if (cleanUpdate) {
        // The clean pass uses only the factory's handler, which may be null, rather than the
        // composite that includes the observer.
        WorkingCopyWalker walker = holder.createMiscClient(eventHandler);
        for (ChangeEntry2 path : (Set<ChangeEntry2>) paths) {
          File file = context.toFile(path);
          logger.debug("Clean Update for " + file);
          walker.processWorkingCopy(file, new SvnEventErrorHandler(observer, context));
        } 
      } 
      logger.debug("Update " + paths + " (revision=" + revision + ";depth=" + depth + ";force=" + force + ")");
      SVNUpdateClient updateClient = holder.createUpdateClient(new CompositeEventHandler(handlers));
      // Paths are sorted and resolved to files before the call. doUpdate returns one revision per
      // file, and every revision is added to the set.
      List files = EntryUtil.sortAndResolvePaths(context, paths);
      for (long updatedRevision : updateClient.doUpdate((File[])files.toArray(new File[files.size()]), SessionTask2.toRevision(revision), depth.getSvnDepth(), force, true))
        revisions.add(new Long(updatedRevision)); 
      // Each path is passed to the factory's handleEvent only after the update for its depth group
      // has finished.
      for (ChangeEntry2 path : (Set<ChangeEntry2>) paths)
        eventHandlers.handleEvent(path, callbacks, depth); 
    } 
    // One target must end at exactly one revision, which is reported with its display name.
    // Several targets that share one revision give "At revision N", and mixed revisions give
    // "Finished".
    if (targets.size() == 1) {
      Guard.checkCondition((revisions.size() == 1));
      observer.onMessage(new StringBuffer().append(PathUtils.displayName(((RevisionPair)targets.get(0)).getFirst())).append(" at revision ").append(revisions.iterator().next()).toString());
    } else if (revisions.size() == 1) {
      observer.onMessage(new StringBuffer().append("At revision ").append(revisions.iterator().next()).toString());
    } else {
      observer.onMessage("Finished");
    } 
  }
  
  private final List targets;
  
  private final Long revision;
  
  private final boolean force;
  
  private final boolean cleanUpdate;
  
  private final EventHandlerFactory eventHandlers;
}
