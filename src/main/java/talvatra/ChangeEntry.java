/*
 * Turns one repository log entry into a record of the changes that fall under a source scope, or
 * returns null when none do. create first combines every change path under the source into one
 * common path (findTarget). It then resolves that path through the layout mapping from the item
 * factory to get a normalized root, a replay path and an anchor. Finally it builds the entry and
 * adds one TargetDescriptor per in-scope change, each referring back to the entry. Only create
 * fills the item list; every other field is set once in the constructor.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ChangeEntry implements RevisionedEntry {

    /**
     * Read once when the class loads, with a default of 256 characters; formatMessage shortens any
     * longer message to this length.
     */
    private static final int maxMessageLength = IntegerProperty.getIntegerProperty(
        "talvatra.transaction.message-length", new Integer(256));
    private final PathScope sourceUrl;

    /**
     * Filled only by create after the constructor runs; getItems hands out a read-only view and
     * getItemCount its size.
     */
    private final List items;
    /**
     * Milliseconds of the log entry's date, or 0 when the entry has no date; getRevision3 returns
     * it.
     */
    private final long date;
    private final String messageText;
    private final String author;
    /**
     * Holds the replay path, the mapping's root path taken relative to the source path;
     * getRepositoryRoot returns it, and it is null without a mapping.
     */
    private final RepositoryPath revision;
    /**
     * Holds the normalized anchor built in create; getRoot returns it, and it may be null.
     */
    private final PathMatch repositoryRoot;
    /**
     * Holds the anchorValid flag from create, true when there is no branch root or the branch root
     * is an ancestor of the normalized root; hasPropChanges returns it.
     */
    private final boolean hasPropertyChanges;

    /**
     * Holds the normalized root; getRevision and getPath both return it.
     */
    private final Handler3 targetPath;
    private final LogEntryData logEntry;

    /**
     * Returns null when no change path of the log entry lies under the source path; otherwise
     * every such change becomes one item.
     */
    public static ChangeEntry create(LogEntryData logEntry, PathScope source, Handler3 branchRoot,
            Handler3 repositoryRoot, ItemFactory2 pathFactory) {
        // eventRoot is the source path extended by the path that findTarget builds from all
        // in-scope changes; null means nothing to record.
        Handler3 eventRoot = findTarget(logEntry, source);
        if (eventRoot == null) {
            return null;
        }

        Entry transferRef = pathFactory.create(eventRoot, true);
        // Without a factory entry or a layout, the mapping and all values derived from it stay
        // null, and the code below falls back to the plain event root and null anchor parts.
        PathMapping eventMapping = transferRef != null ? transferRef.getLayout() : null;
        PathMatch eventDerivedRoot = eventMapping != null ? eventMapping.resolveInfo(eventRoot) : null;

        // Normalize the branch root

        Handler3 normalizedRoot;
        // The mapping's root plus the derived root's url replaces the event root only when it
        // stays inside the branch root, or when there is no branch root; otherwise the unmodified
        // event root is kept.
        if (eventDerivedRoot != null) {
            Handler3 truncatedRoot = eventMapping.getRootPath().child(eventDerivedRoot.getUrl());

            if (branchRoot == null || branchRoot.isAncestorOf(truncatedRoot)) {
                normalizedRoot = truncatedRoot;
            } else {
                normalizedRoot = eventRoot;
            }
        } else {
            normalizedRoot = eventRoot;
        }

        // Figure out some details

        PathMatch rootDerivedRoot = eventMapping != null ? eventMapping.resolveInfo(normalizedRoot) : null;
        RepositoryPath replayPath = eventMapping != null ? eventMapping.getRootPath().pathRelativeTo(source.getPath()) : null;

        // Equals the test of the if below, except that a null branch root makes this true while
        // that test is false.
        boolean anchorValid = branchRoot == null || branchRoot.isAncestorOf(normalizedRoot);

        // Inside the branch root, the anchor is taken relative to the branch root's path; otherwise relative to the root.

        PathMatch normalizedAnchor;
        RepositoryPath normalizedSource;
        // Inside the branch root the anchor's source is the root that the mapping resolves for the
        // branch root; the anchor stays null if either the normalized root or the branch root does
        // not resolve.
        if (branchRoot != null && branchRoot.isAncestorOf(normalizedRoot)) {
            PathMatch baseMapping = eventMapping != null ? eventMapping.resolveInfo(branchRoot) : null;
            normalizedSource = rootDerivedRoot != null ? baseMapping != null ? baseMapping.getRoot()
                    : null : null;
            normalizedAnchor = normalizedSource != null
                    ? new PathMatch(rootDerivedRoot.getKind(), rootDerivedRoot.getUrl(),
                            normalizedSource, rootDerivedRoot.getPath())
                    : null;
        } else {
            // With no branch root, or a root outside it, the anchor is built against the
            // repository root; e.g. branchRoot null gives normalizedSource ROOT and an anchor
            // whenever rootDerivedRoot resolved.
            normalizedSource = RepositoryPath.ROOT;
            normalizedAnchor = rootDerivedRoot != null ? new PathMatch(rootDerivedRoot.getKind(), rootDerivedRoot.getUrl(),
                    normalizedSource, rootDerivedRoot.getPath()) : null;
        }

        // Build an object

        ChangeEntry entry = new ChangeEntry(source,
            logEntry.getDate() != null ? logEntry.getDate().getTime() : 0L,
            logEntry.getAuthor(), formatMessage(logEntry), replayPath, normalizedAnchor,
            anchorValid, normalizedRoot, logEntry);

        for (Iterator itorRanges = logEntry.getChanges().iterator(); itorRanges.hasNext();) {
            RevisionRange4 range = (RevisionRange4) itorRanges.next();

            // Applies the same test as findTarget: a change whose start lies outside the source
            // path gives null and is skipped.
            RepositoryPath changeTarget = range.getStartRevision().pathRelativeTo(
                source.getPath());
            if (changeTarget == null) {
                continue;
            }

            // A change with no end revision gets a null changeSource; otherwise its end is taken
            // relative to the repository root.
            RepositoryPath changeSource = range.getEndRevision() != null ? range.getEndRevision().pathRelativeTo(
                repositoryRoot) : null;
            ChangeType changeType = range.getLocation();
            PathMatch changeDerivedRoot = eventMapping != null ? eventMapping.resolveInfo(range.getStartRevision()) : null;

            // Path of the change relative to the normalized source, if both are known.

            RepositoryPath changePath = (changeDerivedRoot != null && normalizedSource != null)
                    ? changeDerivedRoot.getRoot().relativeTo(normalizedSource)
                    : null;
            // Without a mapped path the descriptor uses the source-relative target for both its
            // path and its target.
            if (changePath == null) {
                entry.items.add(new TargetDescriptor(changeTarget, changeTarget,
                    changeSource, changeType, range.getStartRevision(), entry));
            } else {
                entry.items.add(new TargetDescriptor(changePath, changeTarget,
                    changeSource, changeType, range.getStartRevision(), entry));
            }
        }

        // Second guard, so that an entry is never returned with zero items.
        if (entry.items.isEmpty()) {
            return null;
        }
        return entry;
    }

    private ChangeEntry(PathScope sourceUrl, long date, String author, String message,
            RepositoryPath revision, PathMatch repositoryRoot, boolean hasPropChanges,
            Handler3 targetPath, LogEntryData logEntry) {
        // The source scope must be non-null; the other arguments are stored as given, apart from
        // the author, which is passed through Formatter2.trimToEmpty.
        this.sourceUrl = Guard.requireNonNull(sourceUrl);
        this.items = new ArrayList();
        this.date = date;
        this.messageText = message;
        this.author = Formatter2.trimToEmpty(author);

        this.revision = revision;
        this.repositoryRoot = repositoryRoot;
        this.hasPropertyChanges = hasPropChanges;
        this.targetPath = targetPath;
        this.logEntry = logEntry;
    }

    public Handler3 getRevision() {
        return this.targetPath;
    }

    public LogEntryData getLogEntry() {
        return this.logEntry;
    }

    public PathScope getSource() {
        return this.sourceUrl;
    }

    public List getItems() {
        return Collections.unmodifiableList(this.items);
    }

    public String getAuthor() {
        return this.author;
    }

    /**
     * Returns the entry date in milliseconds, whereas getTime2 returns the log entry's revision.
     */
    public long getRevision3() {
        return this.date;
    }

    public RepositoryPath getRepositoryRoot() {
        return this.revision;
    }

    public PathMatch getRoot() {
        return this.repositoryRoot;
    }

    public String getMessage() {
        return this.messageText;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public boolean hasPropChanges() {
        return this.hasPropertyChanges;
    }

    public long getTime2() {
        return this.logEntry.getRevision();
    }

    /**
     * Requires a non-null message, since length() is called on it. For example, a 300-character
     * message with the default limit keeps its first 256 characters and is then passed to
     * Messages.withEllipsis.
     */
    private static String formatMessage(LogEntryData logEntry) {
        String logMessage = logEntry.getMessage();
        if (logMessage.length() > maxMessageLength) {
            logMessage = Messages.withEllipsis(logMessage.substring(0,
                maxMessageLength));
        }
        // A message that starts with the html tag gets the closing tag appended, including one
        // that was shortened above.
        if (logMessage.startsWith("<html>")) {
            logMessage = logMessage + "</html>";
        }
        return logMessage;
    }

    /**
     * Combines the source-relative paths of all changes pairwise through PathUtils.commonAncestor;
     * changes outside the source are ignored, and null is returned if none are left.
     */
    private static Handler3 findTarget(LogEntryData logEntry, PathScope source) {
        ChangeEntry2 targetPath = null;
        for (Iterator itorChanges = logEntry.getChanges().iterator(); itorChanges.hasNext();) {
            RevisionRange4 change = (RevisionRange4) itorChanges.next();

            RepositoryPath branchPath = change.getStartRevision().pathRelativeTo(
                source.getPath());
            if (branchPath == null) {
                continue;
            }

            if (targetPath == null) {
                targetPath = branchPath;
            } else {
                targetPath = PathUtils.commonAncestor(targetPath, branchPath);
            }
        }

        if (targetPath == null) {
            return null;
        }

        // Turns the combined relative path back into a full path under the source.
        return source.getPath().child(targetPath);
    }

    public Handler3 getPath() {
        return getRevision();
    }
}
