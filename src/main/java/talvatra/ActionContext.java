/*
 * Connects a revision tree to the command framework: it listens to the tree's selection and
 * answers workspace queries from it. The constructor registers the context as a tree selection
 * listener and creates the transactions focus group around the tree. When a focus group manager is
 * given, the constructor also forwards its events through a ForwardingListener. Each selection
 * change calls the inherited refresh. listItems reads the selected items back, and findEntry turns
 * a revisioned entry into a repository location.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public final class ActionContext extends CommandRunner
  implements TreeSelectionListener, WorkspaceModel
{
  private final EventSink2 selection;
  private final ActionSource owner;
  private final RevisionTreeView treeModel;
  private final RevisionLayouts factory;
  private final WindowHost state;
  private final Event2 transactions;
  private final FocusGroupManager filter;
  private final MergeInfoIndex viewer;

  /**
   * The tree view has no null check and is dereferenced at once. Filter and viewer may be null and
   * are checked where they are used.
   */
  public ActionContext(RevisionTreeView treeModel, RevisionLayouts factory, EventSink2 selection, WindowHost state, MergeInfoIndex viewer, FocusGroupManager filter, ActionSource owner)
  {
    this.filter = filter;
    this.viewer = viewer;
    this.selection = Guard.requireNonNull(selection);
    this.owner = Guard.requireNonNull(owner);

    this.treeModel = treeModel;
    this.factory = Guard.requireNonNull(factory);
    this.treeModel.getTree().addTreeSelectionListener(this);

    this.state = Guard.requireNonNull(state);

    // Focus group named transactions whose only component is the tree; isFiltered compares the
    // manager's focused group with this instance.
    this.transactions = new Event2("transactions", Collections.singleton(treeModel.getTree()), Collections.EMPTY_SET);

    setEnabled(true);

    if (filter != null)
      filter.addListener(new ForwardingListener(this));
  }

  public EventSink2 getProvider()
  {
    return this.selection;
  }

  public ActionSource getOwner()
  {
    return this.owner;
  }

  public void valueChanged(TreeSelectionEvent e)
  {
    refresh();
  }

  public List getItems(boolean includeRepositories, boolean directories, boolean deleted)
  {
    return listItems(includeRepositories, directories, deleted);
  }

  /**
   * Returns an empty list unless isFiltered holds. Repository selections win: if repositories are
   * requested and any are selected, their values are returned and working copies are not
   * consulted. Otherwise, selected working copies are returned when directories is set. Example:
   * two repositories and one working copy selected, with both flags set, gives the two repository
   * values.
   */
  public List listItems(boolean includeRepositories, boolean directories, boolean deleted)
  {
    if (!isFiltered()) {
      return Collections.EMPTY_LIST;
    }
    List repoItems = this.treeModel.getSelectedRepositories();
    // With includeRepositories set but no repository selected, control falls through to the
    // working copy branch.
    if ((includeRepositories) && (repoItems.size() > 0)) {
      List list = new ArrayList();
      for (Iterator iter = repoItems.iterator(); iter.hasNext(); ) {
        ItemHolder item = (ItemHolder)iter.next();
        list.add(item.getValue());
      }
      return list;
    }List wcItems = this.treeModel.getSelectedWorkingCopies();
    if ((directories) && (wcItems != null)) {
      List list = new ArrayList();
      for (Iterator iter = wcItems.iterator(); iter.hasNext(); ) {
        ChangeEntryNode item = (ChangeEntryNode)iter.next();
        list.add(item.getValue());
      }
      return list;
    }
    return Collections.EMPTY_LIST;
  }

  /**
   * Accepts every entry except a ChangeEntry.
   */
  public boolean canHandle(RevisionedEntry object)
  {
    return !(object instanceof ChangeEntry);
  }

  public SessionTask2 wrapTask(SessionTask2 task)
  {
    return task;
  }

  public AnnotateService getRootNode()
  {
    return this.state.createTask();
  }

  /**
   * The item is either a ChangeEntry or is cast to TargetDescriptor to reach its entry. The root
   * comes from the host's default target when that target contains the item's revision, and from
   * the entry's source path otherwise. The resolved URL is looked up through the connection source
   * of a newly created task.
   */
  public RepositoryLocation findEntry(RevisionedEntry item)
  {
    ChangeEntry changeEntry = (item instanceof ChangeEntry) ? (ChangeEntry)item : ((TargetDescriptor)item).getProvider();

    PathScope provider = changeEntry.getSource();

    Handler3 rootUrl = null;
    if ((this.state.getDefaultTarget() != null) && (this.state.getDefaultTarget().contains(item.getRevision())))
    {
      rootUrl = this.state.getDefaultTarget();
    } else {
      rootUrl = provider.getPath();
    }

    Handler3 url = UpdateOperation.resolveCached(rootUrl, this.state.createTask().getConnectionSource().create(rootUrl, false));

    RevisionItem revision = new RevisionItem(item.getRevision(), this.treeModel.getCount(provider));
    return new RepositoryLocation(revision, rootUrl, url, this.treeModel.getData(provider));
  }

  public ChangeEntry2 getStatusOf(RevisionedEntry item)
  {
    return this.viewer != null ? this.viewer.lookup(item) : null;
  }

  /**
   * True when no focus manager is present, or when the focused group is this context's
   * transactions group; otherwise listItems returns nothing.
   */
  public boolean isFiltered()
  {
    return (this.filter == null) || (this.filter.getFocusedGroup() == this.transactions);
  }

  public RevisionLayouts getFactory()
  {
    return this.factory;
  }

  public RevisionTreeView getTreeModel()
  {
    return this.treeModel;
  }

  public Event2 getTransactions()
  {
    return this.transactions;
  }

  public boolean hasChanges()
  {
    return this.state.hasRepositories();
  }
}
