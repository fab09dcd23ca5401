/*
 * Keeps an ordered list of file comparator settings, picks the first one that matches a file name,
 * and falls back to a default. The list is stored and loaded under "fileComparators". When the
 * loaded list is empty, one entry is built from the older "useExternalCompare" and
 * "externalFileCompare" settings.
 */
package talvatra;

import java.util.Iterator;

public final class SimpleHandler implements Handler2 {
  private final ObservableList comparators = new ObservableList();
  private final FileCompareSettings defaultComparator = new FileCompareSettings();

  public SimpleHandler() {
    // The list starts with one entry, so findComparator's empty-list branch is reached only after
    // the list has been emptied.
    this.comparators.add(new FileCompareSettings());
    // provide default builtin comparator
  }

  ObservableList getComparators() {
    return this.comparators;
  }

  public FileCompareSettings findComparator(final String filename) {
    if (this.comparators.isEmpty()) {
      return this.defaultComparator;
    }

    // The name is normalized once, and each comparator is tested with the normalized form; the
    // first match wins.
    final String upperCaseFileName = NameNormalizer.normalizeCase(filename);

    for (Iterator iterator = this.comparators.iterator(); iterator.hasNext();) {
      FileCompareSettings compare = (FileCompareSettings) iterator.next();
      if (compare.matchesFile(upperCaseFileName)) {
        return compare;
      }
    }

    return this.defaultComparator;
  }

  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    writer.setCollection("fileComparators", this.comparators, KeymapType.OBJECT_TYPE);
  }

  public void visitDirectory(KeymapStore keymap) throws KeywordSubstitutionException {
    keymap.getCollection("fileComparators", this.comparators, KeymapType.OBJECT_TYPE);

    if (this.comparators.isEmpty()) {
      // fill list with old settings

      boolean useExternalCompare = keymap.getBoolean("useExternalCompare", false);

      ExternalToolCommand command = (ExternalToolCommand) keymap.getObject("externalFileCompare", null,
          KeymapType.OBJECT_TYPE);
      // Without a stored command the list stays empty, and findComparator then returns the
      // default.
      if (command != null) {
        this.comparators.add(FileCompareSettings.create(command, useExternalCompare));
      }
    }
  }
}
