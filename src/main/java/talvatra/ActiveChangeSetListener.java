/*
 * Decides when a context action applies to the current selection and carries it out. The action is
 * enabled only while the second project context is active and the selection maps to at least one
 * change item of the working copy. perform collects those items, then hands them with the working
 * copy and the project history to an update that runs later on the Swing event thread. The enabled
 * check and perform both use the same collectItems walk, so they see the same set.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

public final class ActiveChangeSetListener extends AbstractChangeHandler<ActionContext> {
  private final ProjectContext project;
  private final ProjectContext2 context;

  /**
   * Returns null instead of a listener when the current license is not valid, so callers must
   * check the result.
   */
  public static ActiveChangeSetListener create(ActionContext us, ProjectContext project, ProjectContext2 context) {
    if (!License.getCurrent().isValid()) {
      return null;
    }

    return new ActiveChangeSetListener(us, project, context);
  }

  private ActiveChangeSetListener(ActionContext us, ProjectContext project, ProjectContext2 context) {
    super(us);

    this.project = (ProjectContext)Guard.requireNonNull(project);
    this.context = context;
    // The constructor registers the object with the context as a refreshable and with the action
    // context as a handler, so both hold it before create returns.
    this.context.addRefreshable((Refreshable)this);

    us.addHandler(this);
  }

  protected boolean isEnabledFor(ActionContext us) {
    // The context flag is checked first, so the item walk runs only while the context is active.
    if (!context.isActive()) {
      return false;
    }

    return !collectItems(project, us).isEmpty();
  }

  protected void perform(ActionContext us) {
    WorkingCopyState copy = project.getStatus().getWorkingCopyState();
    // The working copy must be present here, whereas collectItems treats its absence as an empty
    // set.
    Guard.requireNonNull(copy);

    Set set = collectItems(project, us);
    FlagChange history = project.getHistory();

    // The update runs later on the event thread, using the working copy, item set and history
    // captured now.
    SwingUtilities.invokeLater(new ActiveChangeSetUpdate(this, copy, set, history));
  }

  private static Set collectItems(ProjectContext project, ActionContext us) {
    WorkingCopyState copy = project.getStatus().getWorkingCopyState();
    if (copy == null) {
      // With no working copy there is nothing to act on, so the shared immutable empty set is
      // returned.
      return Collections.EMPTY_SET;
    }

    Set set = new HashSet();

    List resources = new ArrayList();

    // Entries of the first kind are taken as they are.
    resources.addAll(us.getEntries(true, false, false));

    // Entries of the second kind are replaced by their children, and each is cast to ChangeEntry,
    // so every entry of that kind must be one.
    for (RevisionedEntry revisionedEntry : (List<RevisionedEntry>)us.getEntries(false, true, false)) {
      ChangeEntry entry = (ChangeEntry)revisionedEntry;
      resources.addAll(entry.getChildren());
    }

    for (RevisionedEntry resource : (List<RevisionedEntry>)resources) {
      ChangeEntry2 path = us.getChangeEntry(resource);

      if (path == null) {
        continue;
      }

      // Repository roots are skipped even when selected.
      if (path instanceof RepositoryPath && ((RepositoryPath)path).isRoot()) {
        continue;
      }

      // Each remaining path is parsed and looked up under the working-copy root, and paths with no
      // item are dropped. The HashSet collapses duplicates, for example a file selected directly
      // and also reached as a child.
      ChangeItem entry = EntryUtil.findItem(copy.getRoot(), FilePath.parse(path.getPath()));
      if (entry != null) {
        set.add(entry);
      }
    }

    return set;
  }
}
