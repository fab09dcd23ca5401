/*
 * Holds a Subversion repository layout setting: a root location, a trunk path, and lists of branch
 * and tag path patterns, from which a PathMapping is derived lazily. Factory methods build a
 * detected, default or empty setting; detectLayout scans the repository path upward for a trunk,
 * tags or branches segment. Every setter and visitDirectory clear the cached mapping so getLayout
 * rebuilds it on the next call. visitFile and visitDirectory save and restore the setting through
 * KeymapWriter and KeymapStore, reading older single-path keys as a fallback.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class Entry implements Handler2 {

    /**
     * Ordered list of RepositoryPath patterns; order matters because equalsConfig compares element
     * by element.
     */
    private final List branchPatterns = new ArrayList();
    private final List tagPatterns = new ArrayList();

    private Handler3 root;
    private RepositoryPath trunkPath;

    /**
     * Derived from the other fields; null means either not built yet or not fully configured.
     */
    private PathMapping cachedLayout;

    /**
     * The copy gets its own pattern lists and an empty cache, so it builds its own mapping on
     * first use.
     */
    public static Entry copyOf(final Entry source) {
        Guard.requireNonNull(source);

        final Entry copy = new Entry();
        copy.root = source.root;
        copy.trunkPath = source.trunkPath;
        CollectionUtils.replaceContents(copy.branchPatterns, source.branchPatterns);
        CollectionUtils.replaceContents(copy.tagPatterns, source.tagPatterns);
        return copy;
    }

    /**
     * Compares the setting fields only and ignores the cache; two nulls are equal through the
     * identity check, one null is unequal.
     */
    public static boolean equalsConfig(final Entry first, final Entry second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }

        return CompareUtils.equalsNullSafe(first.root, second.root)
                && CompareUtils.equalsNullSafe(first.trunkPath, second.trunkPath)
                && listsEqual(first.branchPatterns, second.branchPatterns)
                && listsEqual(first.tagPatterns, second.tagPatterns);
    }

    public static Entry detectLayout(final Handler3 location) {
        RepositoryPath current = location.getRepoPath();
        // The loop stops at the root, so the root's own name is never checked.
        while (!current.isRoot()) {
            final String lower = current.getName().toLowerCase();
            if (lower.equals("trunk") || lower.equals("tags") || lower.equals("branches")) {
                // Only exact all-caps names select uppercase layout names; a mixed form such as
                // Trunk falls back to lowercase.
                final boolean uppercase = current.getName().equals("TRUNK")
                        || current.getName().equals("TAGS") || current.getName().equals("BRANCHES");

                // The layout root is the parent of the matched segment, rebuilt with the
                // location's protocol, user info, host and port.
                final RepositoryPath parent = current.getParent();
                try {
                    return createLayout(Handler3.create(location.getProtocol(),
                            location.getUserInfo(), location.getHost(), location.getPort(), parent.getPath()),
                            uppercase ? "TRUNK" : "trunk",
                            uppercase ? "BRANCHES" : "branches",
                            uppercase ? "TAGS" : "tags");
                }
                catch (final SVNException e) {
                    throw new UnexpectedStateException(e);
                }
            }

            current = current.getParent();
        }

        // No marker segment was found: only the root is set, so isConfigured stays false and
        // getLayout returns null.
        final Entry entry = new Entry();
        entry.setRoot(location);
        return entry;
    }

    public static Entry defaultLayout(final Handler3 location) {
        return createLayout(location, "trunk", "branches", "tags");
    }

    public static Entry create() {
        return new Entry();
    }

    /**
     * Private so instances come only from the factory methods.
     */
    private Entry() {
    }

    public Handler3 getRoot() {
        return root;
    }

    /**
     * Rejects null through Guard.
     */
    public void setRoot(final Handler3 location) {
        root = Guard.requireNonNull(location);
        cachedLayout = null;
    }

    public RepositoryPath getTrunkPath() {
        return trunkPath;
    }

    public void setTrunkPath(final RepositoryPath trunkPath) {
        this.trunkPath = trunkPath;
        cachedLayout = null;
    }

    /**
     * Returns the internal list itself, so it reflects later setter calls.
     */
    public List getBranchPatterns() {
        return branchPatterns;
    }

    public void setBranchPatterns(final List list) {
        CollectionUtils.replaceContents(branchPatterns, list);
        cachedLayout = null;
    }

    public List getTagPatterns() {
        return tagPatterns;
    }

    public void setTagPatterns(final List list) {
        CollectionUtils.replaceContents(tagPatterns, list);
        cachedLayout = null;
    }

    /**
     * Built only when the trunk path and both pattern lists are present; otherwise null is
     * returned and the check repeats on the next call.
     */
    public PathMapping getLayout() {
        if (cachedLayout == null && trunkPath != null && !branchPatterns.isEmpty()
                && !tagPatterns.isEmpty()) {
            cachedLayout = PathMapping.create(this);
        }
        return cachedLayout;
    }

    // The form other files call: getPathMapping() is getLayout().
    public PathMapping getPathMapping() {
        return getLayout();
    }

    /**
     * Same condition as getLayout and visitFile use, since size() >= 1 equals !isEmpty().
     */
    public boolean isConfigured() {
        return trunkPath != null && branchPatterns.size() >= 1 && tagPatterns.size() >= 1;
    }

    /**
     * Both lists are expected non-null, which holds for the final fields equalsConfig passes in.
     */
    private static boolean listsEqual(final List list1, final List list2) {
        if (list1.size() != list2.size()) {
            return false;
        }

        for (int i = 0; i < list1.size(); ++i) {
            if (!CompareUtils.equalsNullSafe(list1.get(i), list2.get(i))) {
                return false;
            }
        }

        return true;
    }

    private static void readPatterns(final KeymapStore store, final String collectionKey,
                                     final String fallbackKey, final List result)
            throws KeywordSubstitutionException {
        final List patterns = PathUtils.toRepositoryPaths((List) store.getCollection(
                collectionKey, PathUtils.toStrings(result), KeymapType.STRING_TYPE));

        if (patterns.isEmpty()) {
            final String old = store.getString(fallbackKey, (String) null);
            final RepositoryPath path = old != null ? RepositoryPath.fromString(old) : null;
            if (path != null) {
                // convert the old format
                patterns.add(RepositoryPath.fromString(path.getPath() + "/*"));
            }
        }

        // result is cleared only now because its old contents served as the default in the read
        // above.
        result.clear();
        result.addAll(patterns);
    }

    private static Entry createLayout(final Handler3 location,
                                    final String trunkName, final String branchName,
                                    final String tagName) {
        final Entry entry = new Entry();
        entry.setRoot(location);
        entry.setTrunkPath(RepositoryPath.fromString(trunkName));
        entry.setBranchPatterns(Collections.singletonList(
                RepositoryPath.fromString(branchName + "/*")));
        entry.setTagPatterns(Collections.singletonList(
                RepositoryPath.fromString(tagName + "/*")));
        return entry;
    }

    public void visitFile(final KeymapWriter writer) throws KeywordSubstitutionException {
        SvnPropertyUtils.setRevisionProperty(writer, "root", root);
        // A partial setting saves only the root; trunk path and patterns are written together or
        // not at all.
        if (trunkPath != null && !branchPatterns.isEmpty() && !tagPatterns.isEmpty()) {
            SvnPropertyUtils.setPathProperty(writer, "trunkPath", trunkPath);
            writer.setCollection("branchPathPatterns", PathUtils.toStrings(branchPatterns), KeymapType.STRING_TYPE);
            writer.setCollection("tagPathPatterns", PathUtils.toStrings(tagPatterns), KeymapType.STRING_TYPE);
        }
    }

    public void visitDirectory(final KeymapStore store) throws KeywordSubstitutionException {
        // Each value defaults to the current field, so a missing key keeps the existing setting.
        root = SvnPropertyUtils.getRevisionProperty(store, "root", root);
        trunkPath = SvnPropertyUtils.getPathProperty(store, "trunkPath", trunkPath);

        readPatterns(store, "branchPathPatterns", "branchPath", branchPatterns);
        readPatterns(store, "tagPathPatterns", "tagPath", tagPatterns);

        // The loaded fields may differ from those the cached mapping was built from.
        cachedLayout = null;
    }
}
