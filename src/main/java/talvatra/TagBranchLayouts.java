/*
 * Persistent list of tag and branch layouts, each keyed by a repository root and stored as XML in
 * a file under the temp directory. load reads that file or falls back to an empty instance.
 * addLayout and visitDirectory keep the list free of duplicate roots and ordered with nested roots
 * ahead of their ancestors, so findLayout returns the most specific match. getLayouts and the
 * lookups return nothing while the current license is invalid. save drops layouts whose root has
 * no repository profile, then rewrites the file.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TagBranchLayouts implements Handler2 {

  public static final Object LOCK = new Object();
  private static final File layoutFile = TempDirectory.resolveFile("tag-branch-layouts.xml");
  private static final Logger2 tagContext = LoggerFactory2.lookupService("talvatra.tag");

  private final List layouts = new ArrayList();

  // reads the layouts file; if it is missing or unreadable, an empty instance is returned
  public static TagBranchLayouts load(Set keys) {
    // A missing file or a link yields an empty instance without reading; a file that fails to load
    // is quarantined first, and then an empty instance is returned.
    if (FileLinkUtil.isNonLinkFile(layoutFile, true)) {
      try {
        return (TagBranchLayouts) XmlFileUtils.serialize(XmlFileUtils.readFile(layoutFile), createXmlMapper(), ErrorLogHandler.getInstance());
      } catch (KeywordSubstitutionException x) {
        ErrorReporter2.quarantineFile(x, layoutFile, tagContext, keys);
      } catch (ConfigException x) {
        ErrorReporter2.quarantineFile(x, layoutFile, tagContext, keys);
      } catch (IOException x) {
        ErrorReporter2.quarantineFile(x, layoutFile, tagContext, keys);
      }
    }
    return new TagBranchLayouts();
  }

  TagBranchLayouts() {
  }

  public synchronized List getLayouts() {
    if (!License.getCurrent().isValid()) {
      return Collections.EMPTY_LIST;
    }
    // The unmodifiable list is a view, so callers see later additions and removals but cannot make
    // changes through it.
    return Collections.unmodifiableList(layouts);
  }

  public synchronized void addLayout(final Entry layout) {
    Guard.requireNonNull(layout);
    Guard.checkCondition(layouts.add(layout));
    sortLayouts();
  }

  public synchronized void removeLayout(final Entry layout) {
    Guard.requireNonNull(layout);
    // Removing an entry keeps the remaining order, so no re-sort is needed; removing an absent
    // layout fails the condition.
    Guard.checkCondition(layouts.remove(layout));
  }

  public synchronized Entry findLayout(final Handler3 path, final boolean isTag) {
    if (!License.getCurrent().isValid()) {
      return null;
    }
    Guard.requireNonNull(path);
    for (Iterator iterator = layouts.iterator(); iterator.hasNext();) {
      final Entry layout = (Entry) iterator.next();
      if (layout.getRoot().isAncestorOf(path)) {
        // The first root that is an ancestor of the path wins. For a tag lookup, an unconfigured
        // layout yields null instead of falling through to shallower roots.
        return isTag && !layout.isConfigured() ? null : layout;
      }
    }
    return null;
  }

  // The forms first-commit callers use.
  public void remove(final Entry layout) {
    removeLayout(layout);
  }

  public Entry find(final Handler3 path, final boolean isTag) {
    return findLayout(path, isTag);
  }

  public Entry getEntry(final Handler3 path, final boolean isTag) {
    return findLayout(path, isTag);
  }

  public void save(RepositoryProfiles targets) {
    // Iterating over a copy lets entries be removed from layouts during the loop.
    for (Iterator iterator = new ArrayList(layouts).iterator(); iterator.hasNext();) {
      final Entry layout = (Entry) iterator.next();
      if (targets.findProfileByUrl(layout.getRoot()) == null) {
        layouts.remove(layout);
      }
    }

    try {
      final ModelHolder2 xml = XmlFileUtils.parse(this, "TalvaTra Tag-Branch-Layouts", createXmlMapper());
      XmlFileUtils.writeFile(xml, layoutFile, "UTF-8");
    } catch (IOException ex) {
      Guard.logException(ex);
    } catch (KeywordSubstitutionException ex) {
      Guard.logException(ex);
    }
  }

  private void sortLayouts() {
    // Keying by root drops duplicates: of two layouts with the same root, the one later in the
    // list replaces the earlier one.
    final Map layouts2 = new HashMap();
    for (Iterator iterator = layouts.iterator(); iterator.hasNext();) {
      final Entry layout = (Entry) iterator.next();
      layouts2.put(layout.getRoot(), layout);
    }
    layouts.clear();
    layouts.addAll(layouts2.values());
    // Ancestors compare as smaller and unrelated roots as equal. The reverse then puts descendants
    // first, so roots /repo and /repo/project become [/repo/project, /repo], and a path under
    // /repo/project matches the nested layout.
    Collections.sort(layouts, new Comparator() {

      public int compare(final Object arg0, final Object arg1) {
        final Handler3 root0 = ((Entry) arg0).getRoot();
        final Handler3 root1 = ((Entry) arg1).getRoot();
        if (root0.isAncestorOf(root1)) return -1;
        if (root1.isAncestorOf(root0)) return 1;
        return 0;
      }
    });

    Collections.reverse(layouts);
  }

  static Class layoutsClass;

  private static final class LayoutsSupplier implements ResultProvider {
    public Handler2 provide() {
      return new TagBranchLayouts();
    }

    public Class getObjectClass() {
      // The Class object is looked up once and then cached in the static field.
      return layoutsClass == null ? (layoutsClass = (new TagBranchLayouts[0]).getClass().getComponentType()) : layoutsClass;
    }
  }
  static Class layoutClass;

  private static final class EntrySupplier implements ResultProvider {
    public Handler2 provide() {
      return Entry.create();
    }

    public Class getObjectClass() {
      return layoutClass == null ? (layoutClass = (new Entry[0]).getClass().getComponentType()) : layoutClass;
    }
  }

  /**
   * Maps the XML element names "Layouts" and "Layout" to this class and to Entry, with suppliers
   * that create new instances of each.
   */
  private static LocationConverter createXmlMapper() {
    final ClassRegistry mapper = new ClassRegistry();
    mapper.register("Layouts", layoutsClass == null ? (layoutsClass = (new TagBranchLayouts[0]).getClass().getComponentType()) : layoutsClass, new LayoutsSupplier());
    mapper.register("Layout", layoutClass == null ? (layoutClass = (new Entry[0]).getClass().getComponentType()) : layoutClass, new EntrySupplier());
    return mapper;
  }

  public void visitFile(final KeymapWriter store) throws KeywordSubstitutionException {
    store.setCollection("layouts", layouts, KeymapType.OBJECT_TYPE);
  }

  public void visitDirectory(final KeymapStore store) throws KeywordSubstitutionException {
    store.getCollection("layouts", layouts, KeymapType.OBJECT_TYPE);
    for (Iterator iterator = new ArrayList(layouts).iterator(); iterator.hasNext();) {
      final Entry layout = (Entry) iterator.next();
      // Layouts without a root are dropped before sorting, because sortLayouts keys by root and
      // compares roots.
      if (layout.getRoot() == null) {
        layouts.remove(layout);
      }
    }

    sortLayouts();
  }
}
