/*
 * Keeps repository paths with per-path NodeOptions in a map keyed by path, built up through
 * select, unselect, exclude, setState and add. getEntries reads them back as a sorted, pruned
 * list, and isEffectivelySelected decides one path at a time. add also inserts a placeholder for a
 * missing parent, and placeholders are ignored when selection is decided. The aliases near the end
 * route the calls of scan requests and of the change-marking event handler onto these core
 * operations.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

public final class Callbacks {
    /**
     * Builds a new handler on each call, passing this instance to it as the target it reports to.
     */
    public static ISVNEventHandler createEventHandler(Callbacks callbacks, Context context, RepositoryPoolFactory pool) {
        return new ChangeMarkingEventHandler(callbacks, context, pool);
    }

    /**
     * Maps each RepositoryPath to its NodeOptions, so a path has at most one entry and a later add
     * for the same path replaces the earlier one.
     */
    private final Map entries = new HashMap();

    /**
     * Each sorted entry is compared with the last kept entry, not the previous sorted one. It is
     * dropped when the kept entry is recursive and relativeTo finds it beneath that entry, or when
     * both name the same node, which must then be non-recursive. For sorted [/a recursive, /a/b,
     * /c], where relativeTo of /a/b against /a is non-null, the result is [/a, /c].
     */
    public List getEntries() {
        List entries = new ArrayList(this.entries.values());
        Collections.sort(entries, new NodeOptionsComparator());
        List nonRecursiveEntries = new ArrayList();

        for (int i = 0; i < entries.size(); ++i) {
            if (i != 0) {
                NodeOptions previous = (NodeOptions) nonRecursiveEntries.get(nonRecursiveEntries.size() - 1);
                NodeOptions entry = (NodeOptions) entries.get(i);
                if (previous.isRecursive() && entry.getNode().relativeTo(previous.getNode()) != null) {
                    continue;
                }

                if (entry.getNode().equals(previous.getNode())) {
                    Guard.checkCondition(!entry.isRecursive());
                    continue;
                }
            }

            nonRecursiveEntries.add(entries.get(i));
        }

        return nonRecursiveEntries;
    }


    /**
     * Above the threshold the whole list collapses to one entry for the first sorted node, built
     * with the flags select uses. With a threshold of 1 and two entries, the result is a single
     * entry for the first node.
     */
    public List getLimitedEntries(int unlimitedThreshold) {
        Guard.checkCondition(unlimitedThreshold >= 1);
        List entries = this.getEntries();
        if (entries.size() <= unlimitedThreshold) {
            return entries;
        } else {
            NodeOptions entry = (NodeOptions) entries.get(0);
            return Collections.singletonList(new NodeOptions(entry.getNode(), true, true, false));
        }
    }

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    /**
     * The path's own entry counts unless isForce is set. When sub nodes are asked for, that entry
     * must also be recursive, or ignore externals with detailedRules. Failing that, any ancestor
     * entry without isForce that is recursive, or that ignores externals with detailedRules,
     * selects the path. With no such ancestor the answer is false.
     */
    public boolean isEffectivelySelected(RepositoryPath entry, boolean includeSubNodes, boolean detailedRules) {
        NodeOptions options = (NodeOptions) this.entries.get(entry);
        if (options != null && !options.isForce() && (!includeSubNodes || options.isRecursive() || options.isIgnoreExternals() && detailedRules)) {
            return true;
        } else {
            Iterator iterator = PathUtils.ancestorPathsOf(entry).iterator();

            NodeOptions ancestorOptions;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                RepositoryPath ancestor = (RepositoryPath) iterator.next();
                ancestorOptions = (NodeOptions) this.entries.get(ancestor);
            } while (ancestorOptions == null || ancestorOptions.isForce() || !ancestorOptions.isRecursive() && (!ancestorOptions.isIgnoreExternals() || !detailedRules));

            return true;
        }
    }

    public void select(RepositoryPath entry) {
        this.add(new NodeOptions(entry, true, true, false));
    }

    /**
     * A recursive entry is left as is, so unselecting a path already selected with its subtree
     * does not narrow it.
     */
    public void unselect(RepositoryPath entry) {
        NodeOptions old = (NodeOptions) this.entries.get(entry);
        if (old == null || !old.isRecursive()) {
            this.add(new NodeOptions(entry, false, true, false));
        }
    }

    /**
     * Writes the bare entry only over no entry or an isForce entry; any other existing entry is
     * kept.
     */
    public void exclude(RepositoryPath entry) {
        NodeOptions old = (NodeOptions) this.entries.get(entry);
        if (old == null || old.isForce()) {
            this.add(new NodeOptions(entry, false, false, false));
        }
    }

    public void setState(RepositoryPath path, ChoiceMode state) {
        // EMPTY2 and FILES exclude the path; every other mode selects it.
        if (state != ChoiceMode.EMPTY2 && state != ChoiceMode.FILES) {
            this.select(path);
        } else {
            this.exclude(path);
        }
    }

    /**
     * Iterates a fresh list from getEntries, so writing to the map inside the loop is allowed.
     * Every ancestor of each kept entry gets a bare entry, replacing whatever it had.
     */
    public void addAncestors() {
        Iterator iterator = this.getEntries().iterator();

        while (iterator.hasNext()) {
            NodeOptions entry = (NodeOptions) iterator.next();
            RepositoryPath parent = entry.getNode().getParent();

            while (parent != null) {
                this.entries.put(parent, new NodeOptions(parent, false, false, false));
                parent = parent.getParent();
            }
        }

    }

    public void addAll(List entries) {
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            NodeOptions entry = (NodeOptions) iterator.next();
            this.add(entry);
        }

    }

    /**
     * Only the direct parent gets a placeholder, and only when it has no entry yet and the new
     * entry is not isForce itself. The placeholder is put straight into the map, so this never
     * chains further up.
     */
    public void add(NodeOptions entry) {
        this.entries.put(entry.getNode(), entry);
        RepositoryPath parent = entry.getNode().getParent();
        if (parent != null) {
            NodeOptions parentEntry = (NodeOptions) this.entries.get(parent);
            if (parentEntry == null && !entry.isForce()) {
                this.entries.put(parent, new NodeOptions(parent, false, false, true));
            }
        }

    }

    // The forms ChangelistFilteringOperation calls: the entries, a recursive entry (as select),
    // and the two non-recursive ones, with or without ignoring externals.
    public List getItems() {
        return this.getEntries();
    }

    public void add(RepositoryPath path) {
        this.select(path);
    }

    public void addNonRecursive(RepositoryPath path) {
        this.add(new NodeOptions(path, false, false, false));
    }

    public void addIgnoringExternals(RepositoryPath path) {
        this.add(new NodeOptions(path, false, true, false));
    }

    // The form the scan requests use (ProjectOpener, LocalTreeRefresher): a path scanned without
    // its subtree, as unselect, so a recursive entry stays.
    public void addPath(RepositoryPath path) {
        this.unselect(path);
    }

    // The recursive scan root of the same requests, as select.
    public void setRoot(RepositoryPath path) {
        this.select(path);
    }

    // The form ChangeMarkingEventHandler calls: a changed path, as unselect.
    public void markChanged(RepositoryPath entry) {
        this.unselect(entry);
    }

    // The form ChangeMarkingEventHandler calls: a conflicted path, as select.
    public void markConflicted(RepositoryPath entry) {
        this.select(entry);
    }
}
