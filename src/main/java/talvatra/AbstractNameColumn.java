package talvatra;

/**
 * Compares the string values of a specified property of the compared objects.
 *
 */
public abstract class AbstractNameColumn extends IconTextColumn {

  private final LabelSource valueAccessor;

  /**
   * Creates a new instance using the specified <code>valueAccessor</code> to retrieve the string values to compare and shows them as "Name" in the column headers.
   */
  protected AbstractNameColumn(LabelSource valueAccessor) {
    // The column header is always "Name".
    super("Name");
    this.valueAccessor = valueAccessor;
  }

  /**
   * Uses the string values (acquired via the supplied {@link LabelSource}) for ordering the instances.
   */
  public final int compare(Object o1, Object o2, boolean ascending) {
    // get each name and compare them
    String nameA = valueAccessor.getLabel(o1);
    String nameB = valueAccessor.getLabel(o2);

    // NameNormalizer sets the base order; only the ascending flag is applied afterwards.
    int result = NameNormalizer.compare(nameA, nameB);

    return CompareUtils.compareWithOrder(result, ascending);
  }

  protected final String getName(Object item) {
    return valueAccessor.getLabel(item);
  }
}
