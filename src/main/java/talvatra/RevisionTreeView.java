/*
 * Keeps the revisions of each PathScope in a StatusCache and shows them in an AutoscrollTree.
 * Callers feed data through setRevisions and state through setTitle, setRefreshing and setBusy,
 * and each of these requests a refresh. A refresh either runs in the next event-dispatch cycle or
 * goes through a delayed refresher. Rebuilding happens in updateTree on the event thread: it picks
 * a cell renderer from the display settings, builds the root node, sets the status text, and
 * pushes the model through a TreeModelUpdater into the adapter the tree shows. Every public method
 * except setBusy locks the instance.
 */
package talvatra;

import java.awt.Dimension;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Contains a {@link javax.swing.JTree} with the tree model for revisions and number of revisions.
 */
public final class RevisionTreeView {
  // model
  private final StatusCache revisionCache = new StatusCache();

  /**
   * treeModel holds the root node, override text and default text; treeAdapter wraps it for the
   * tree and is registered as its listener in the constructor.
   */
  private final EditableTextModel treeModel;
  private final RootedTreeModel treeAdapter;

  private final RevisionLayouts rootBuilder;
  private final AutoscrollTree tree;

  // external objects
  private final ItemFactory2 comparator;
  private final DisplaySettingsHolder settingsSource;
  private final ModelSource2 iconSource;
  private final WindowHost sessionInfo;
  private final Refreshable3 options;
  private final EntrySource selectedSource;
  private final StatusResolver statusListener;

  private final CoalescingAction refresher;
  private final DateFormat dateFormat;

  // model data
  private boolean refreshing;
  /**
   * Shown as the override text, and as the status text while refreshing with no root.
   */
  private String title;
  /**
   * While true, buildStatusText prefers statusMessage, or a Refreshing label when there is no
   * root.
   */
  private boolean busy;
  private String statusMessage;


  public RevisionTreeView(EntrySource selectedSource,
                          RevisionLayouts rootBuilder,
                          StatusResolver statusListener,
                          DisplaySettingsHolder settingsSource,
                          ModelSource2 iconSource,
                          WindowHost sessionInfo,
                          Refreshable3 options,
                          ItemFactory2 comparator,
                          DateFormat dateFormat,
                          HyperlinkDispatcher dispatcher) {
    this.selectedSource = selectedSource;
    this.statusListener = statusListener;
    this.comparator = comparator;
    this.settingsSource = Guard.requireNonNull(settingsSource);
    this.iconSource = Guard.requireNonNull(iconSource);
    this.sessionInfo = Guard.requireNonNull(sessionInfo);
    this.options = options;
    this.dateFormat = dateFormat;

    this.treeModel = new EditableTextModel();
    this.treeAdapter = new RootedTreeModel(treeModel);
    // Registers the adapter so changes made to treeModel in updateTree reach the tree.
    treeModel.setListener(treeAdapter);

    this.rootBuilder = rootBuilder;
    // Must follow the adapter's creation, because createTree builds the tree on treeAdapter.
    this.tree = createTree();
    // The tree starts disabled until a caller passes true to setTreeEnabled.
    tree.setEnabled(false);

    // The delayed refresher used by refresh(false); it is created before the hyperlink handler is
    // installed.
    refresher = new DelayedOwnerAction(this, 100, false);

    // this needs the instance data to be initialized
    TreeHyperlinkHandler.install(tree, new LinkListener(this, options, sessionInfo), dispatcher);
  }

  public synchronized void setTitle(String title) {
    this.title = title;
    refresh(false);
  }

  public synchronized AutoscrollTree getTree() {
    return tree;
  }

  public synchronized void setTreeEnabled(boolean enabled) {
    tree.setEnabled(enabled);
  }

  /**
   * Uses the immediate path, so the refreshing state shows in the next event cycle instead of
   * after the delay.
   */
  public synchronized void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
    refresh(true);
  }

  public synchronized List getSelectedWorkingCopies() {
    // Returns a new list holding only the selected ChangeEntryNode nodes.
    List selectedNodes = TreeSelections.getSelectedNodes(tree);
    // Keeps only ChangeEntryNode objects, in selection order, in a new list.
    List result = new ArrayList();
    for (Iterator iterator = selectedNodes.iterator(); iterator.hasNext();) {
      Object o = iterator.next();
      if (o instanceof ChangeEntryNode) {
        result.add(o);
      }
    }
    return result;
  }

  /**
   * Same filtering as getSelectedWorkingCopies, but keeps ItemHolder nodes.
   */
  public synchronized List getSelectedRepositories() {
    List selectedNodes = TreeSelections.getSelectedNodes(tree);
    List result = new ArrayList();
    for (Iterator iterator = selectedNodes.iterator(); iterator.hasNext();) {
      Object o = iterator.next();
      if (o instanceof ItemHolder) {
        result.add(o);
      }
    }
    return result;
  }

  public synchronized List getNodes() {
    return revisionCache.getAllEntries();
  }

  /**
   * Updates the titles according to the busy state.
   * Not synchronized.
   */
  public void setBusy(boolean busy, String statusMessage) {
    this.busy = busy;
    this.statusMessage = statusMessage;
    refresh(false);
  }

  public synchronized void removeAll() {
    // Iterates over a copy because removeKey changes the cache's key set during the loop.
    for (PathScope pair : new ArrayList<PathScope>(revisionCache.getKeys())) {
      revisionCache.removeKey(pair);
    }
  }

  /**
   * Removal runs before adding, so a scope present in revisions is stored even when the entries
   * set lacks it. Every key of revisions needs a root in revisionsMap.
   */
  public synchronized void setRevisions(Map revisions, Map revisionsMap) {
    Guard.requireNonNull(revisions);
    Guard.requireNonNull(revisionsMap);

    Set entries = selectedSource.getEntries();

    // remove keys which are no longer among the entries
    for (PathScope pair : new ArrayList<PathScope>(revisionCache.getKeys())) {
      if (!entries.contains(pair)) {
        revisionCache.removeKey(pair);
      }
    }

    Handler3 defaultRepository = sessionInfo.getDefaultTarget();

    // add new PathData
    if (revisions != null) {
      for (Iterator it = revisions.keySet().iterator(); it.hasNext();) {
        PathScope pair = (PathScope) it.next();

        List revisionsList = (List) revisions.get(pair);

        Handler3 root = (Handler3) revisionsMap.get(pair);
        // Fails when revisionsMap has no root for a scope present in revisions.
        Guard.requireNonNull(root);

        revisionCache.setEntries(pair, revisionsList, root, defaultRepository, comparator);
      }
    }

    // Clearing the flag lets buildStatusText show the summary or link messages instead of the
    // initializing text.
    refreshing = false;
    refresh(false);
  }

  public synchronized long getCount(PathScope pair) {
    return revisionCache.getLatestRevision(pair);
  }

  public synchronized Handler3 getData(PathScope pair) {
    return revisionCache.getRoot(pair);
  }

  /**
   * Refreshes the view. By default, the refresh is scheduled for a deferred time.
   *
   * @param forceNow if the refresh will be done in the next EDT cycle.
   */
  public synchronized void refresh(boolean forceNow) {
    // The true path queues a ViewRefreshTask with invokeLater. Otherwise the delayed refresher
    // schedules the update.
    if (forceNow) {
      SwingUtilities.invokeLater(new ViewRefreshTask(this));
    }
    else {
      refresher.schedule();
    }
  }

  public synchronized JScrollPane getScrollPane() {
    // Each call builds a new scroll pane around the same tree.
    return NoFocusScrollPane.create(tree, new Dimension(100, 80));
  }

  private void updateTree() {
    // Must run on the event dispatch thread, since it replaces the renderer and model of a live
    // Swing tree.
    EdtCheck.assertEdt();

    Access model = iconSource.getModel();
    if (model == null) {
      // Falls back to a LineFlattener when the icon source has no model.
      model = new LineFlattener();
    }

    TransactionDisplaySettings settings = settingsSource.getRepositoryModel();
    // The scope is shown per node only when the cache holds more than one key.
    boolean displayRoot = revisionCache.hasMultipleKeys();
    // With null settings every display flag is false; branch info additionally needs details in
    // the cache.
    boolean displayDate = settings != null && settings.isDisplayTime();
    boolean displayBranchInfo = settings != null && settings.isDisplayTrunkBranchTag() && revisionCache.hasDetails();
    boolean displayAuthor = settings != null && settings.isDisplayAuthor();
    boolean displayFileCount = settings != null && settings.isDisplayFileCount();
    boolean displayFormatted = settings != null && settings.isAlignedLayout();

    final List dataList = revisionCache.getAllEntries();

    if (displayFormatted) {
      // The aligned renderer also receives the full entry list, with an empty list standing in for
      // null.
      tree.setCellRenderer(new RevisionTextFormatter(statusListener, model, displayRoot, displayDate, displayBranchInfo, displayAuthor, displayFileCount, dataList != null ? dataList : Collections.EMPTY_LIST, dateFormat));
    }
    else {
      tree.setCellRenderer(new LocationCellRenderer(statusListener, model, displayRoot, displayDate, displayBranchInfo, displayAuthor, displayFileCount, dateFormat));
    }

    // There is no root when the data or the settings are missing; buildStatusText then chooses a
    // message instead of the summary.
    final CountingNode root = dataList != null && settings != null ? rootBuilder.buildTree(dataList) : null;
    treeModel.setRevision(root);
    treeModel.setOverrideText(title);

    final String defaultText = buildStatusText(root);
    // A non-null text makes the root visible so it carries the status line; null hides the root
    // and clears the default text.
    if (defaultText != null) {
      treeModel.setDefaultText(defaultText);
      tree.setRootVisible(true);
    }
    else {
      treeModel.setDefaultText("");
      tree.setRootVisible(false);
    }

    // build a target model and pass to the adapter
    final TreeModelUpdater updater;
    final TreeTableModelAdapter model1 = new TreeTableModelAdapter();
    // A new target adapter is built on each update, and the updater expands the first level.
    updater = TreeModelUpdater.createWithMode(treeAdapter, model1, ExpansionMode.FIRST_LEVEL);
    updater.refresh(treeModel, true, null);

    // The status resolver receives all entries, or an empty list when there are none.
    statusListener.process(dataList != null ? dataList : Collections.EMPTY_LIST);
  }

  private AutoscrollTree createTree() {
    final AutoscrollTree result = new AutoscrollTree(treeAdapter);
    result.setupListeners();
    result.setRootVisible(false);
    result.setShowsRootHandles(false);
    // Installs keyboard navigation filtered by a WildcardNameFilter built from this view and the
    // tree.
    TreeNavigator.install(result, new WildcardNameFilter(this, result));

    return result;
  }

  /**
   * Priority: refreshing with no root gives the title or the initializing label. Busy gives
   * statusMessage, or the Refreshing label when there is no root. Otherwise, with no root, the
   * cache-build link is used when repositories exist, then the configure link when options are
   * refreshable, else null. With a root the summary is used. For example, busy with no message and
   * a root falls through to the summary.
   */
  private String buildStatusText(CountingNode rootNode) {
    if (refreshing && rootNode == null) {
      if (title != null) {
        return title;
      }
      else {
        return TransactionStrings.initializingLabel();
      }
    }
    else if (busy) {
      if (statusMessage != null) {
        return statusMessage;
      }
      else if (rootNode == null) {
        return Messages.withEllipsis("Refreshing");
      }
    }

    if (sessionInfo.hasRepositories() && rootNode == null) {
      return TransactionStrings.buildCacheMessage("talvatra://index");
    }
    else if (options != null && options.isRefreshable() && rootNode == null) {
      return TransactionStrings.noUrlsMessage("talvatra://configure");
    }
    else if (rootNode == null) {
      return null;
    }

    return buildSummary(revisionCache, sessionInfo);
  }

  private static String buildSummary(StatusCache cache, WindowHost sessionInfo) {// sort available URLs by their key
    List scopeList = new ArrayList(cache.getKeys());
    // Scopes are ordered by RevisionFirstComparator around the default target before the text is
    // built.
    Collections.sort(scopeList, new RevisionFirstComparator(sessionInfo.getDefaultTarget()));

    StringBuffer statusMessage = new StringBuffer();
    // For example, a named scope "trunk" with 12 entries, listed with another scope whose path
    // ends in "lib" and which has 3 entries, gives "trunk (12 revisions), lib (3 revisions)" in
    // comparator order.
    for (Iterator pathsIterator = scopeList.iterator(); pathsIterator.hasNext();) {
      PathScope pair = (PathScope) pathsIterator.next();
      List entries = cache.getEntries(pair);
      if (entries == null) {
        continue;
      }

      // display the name only when more than one scope is listed
      if (pair.getName() != null && scopeList.size() > 1) {
        statusMessage.append(pair.getName());
      }
      else {
        statusMessage.append(pair.getPath().getName());
      }

      statusMessage.append(" (");
      statusMessage.append(entries.size());
      statusMessage.append(" revisions)");
      if (pathsIterator.hasNext()) {
        statusMessage.append(", ");
      }
    }

    return statusMessage.toString();
  }

  /**
   * Refreshes the tree of the given view.
   *
   * @param view the view.
   */
  static void refreshTree(RevisionTreeView view) {
    // Gives helper classes in the package access to the private update; it carries the same
    // event-thread requirement.
    view.updateTree();
  }

  static CoalescingAction getRefresher(RevisionTreeView view) {
    return view.refresher;
  }
}
