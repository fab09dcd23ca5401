/*
 * Holds one log entry: author, date, message, revision, the root it belongs to and its changed
 * paths, plus child entries that only package code can add. The SVNLogEntry constructor turns each
 * changed path into a RevisionRange4 and substitutes a text for a missing message. The general
 * constructor copies the given changes after checking each one against the root. Getters return
 * read-only views of both lists.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;

public final class LogEntryData implements Source {
    private final String author;
    private final Date date;
    private final String message;
    private final long revision;
    private final List changes;
    private final Handler3 root;
    private final List children;

    public LogEntryData(SVNLogEntry entry, Handler3 v) {
        // A null message becomes "<No Message>", so entries without a message still pass the
        // non-null requirement in the other constructor.
        this(entry.getAuthor(), entry.getDate(), entry.getMessage() != null ? entry.getMessage() : "<No Message>", entry.getRevision(), v, collectChanges(entry, v));
    }

    public LogEntryData(String author, Date date, String s, long revision, Handler3 root, List list) {
        this.changes = new ArrayList();
        this.children = new ArrayList();
        this.author = author;
        this.date = date;
        this.message = Guard.requireNonNull(s);
        this.revision = revision;
        this.root = root;

        // The caller's list is copied element by element, so later changes to it do not affect
        // this entry. Each change is first checked with root.isAncestorOf on its start revision.
        for (Iterator it = list.iterator(); it.hasNext();) {
            RevisionRange4 change = (RevisionRange4) it.next();
            Guard.checkCondition(root.isAncestorOf(change.getStartRevision()));
            changes.add(change);
        }

    }

    public String getAuthor() {
        return author;
    }

    public Date getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public long getRevision() {
        return revision;
    }

    /**
     * Returns the same value as getRevision; getChangedPaths likewise returns the same view as
     * getChanges.
     */
    public long getRevisionNumber() {
        return getRevision();
    }

    public List getChanges() {
        return Collections.unmodifiableList(changes);
    }

    public List getChangedPaths() {
        return getChanges();
    }

    public Handler3 getRoot() {
        return root;
    }

    public List getChildren() {
        // Read-only view of the live children list, so entries added later through addChild also
        // appear in views already handed out.
        return Collections.unmodifiableList(children);
    }

    void addChild(LogEntryData child) {
        children.add(child);
    }

    private static List collectChanges(SVNLogEntry entry, Handler3 v) {
        List list = new ArrayList();

        // A null path map yields an empty change list rather than a failure.
        if (entry.getChangedPaths() != null) {
            for (Iterator it = entry.getChangedPaths().values().iterator(); it.hasNext();) {
                SVNLogEntryPath path = (SVNLogEntryPath) it.next();
                ChangeType changeType = ChangeType.fromLogEntry(path);
                RepositoryPath changedPath = RepositoryPath.fromString(path.getPath());
                RepositoryPath copyPath = path.getCopyPath() != null ? RepositoryPath.fromString(path.getCopyPath()) : null;
                // Each change carries the entry's root and revision, the changed path, the kind of
                // change and, when present, the copy source path and revision.
                list.add(new RevisionRange4(v, changedPath, changeType, entry.getRevision(), copyPath, path.getCopyRevision()));
            }
        }

        return list;
    }
}
