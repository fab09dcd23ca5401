/*
 * Table column that shows each FileInfo's modified text and sorts by its modification value
 * null-safely, flipping the order when reverse is true.
 */
package talvatra;

final class ModifiedComparator extends AbstractNodeRenderer<FileInfo> {
  public ModifiedComparator() {
    super(Messages.getTableModified());
  }

  protected String renderText(Object fileInfo) {
    return ((FileInfo) fileInfo).getModifiedText();
  }

  public int compare(FileInfo fileInfo1, FileInfo fileInfo2, boolean reverse) {
    int result = CompareUtils.compareNullSafe(fileInfo1.getModified(), fileInfo2.getModified());
    return CompareUtils.compareWithOrder(result, reverse);
  }
}
