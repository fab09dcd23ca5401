/*
 * A column showing how many alternatives an item has: its numeric value is the entry count minus
 * one. Items with at most one entry get a null label. Both overridden hooks cast their argument to
 * SelectableItem.
 */
package talvatra;

final class MultiEntryLabelProvider extends LongValueColumn
{
  public MultiEntryLabelProvider()
  {
    super(MoveDetectionTexts.getAlternativesHeader());
  }

  protected String getLabel(SelectableItem item)
  {
    if (item.getModel().getEntries().size() <= 1)
      return null;

    return super.formatValue(item);
  }

  protected long getDepth(SelectableItem item)
  {
    return item.getModel().getEntries().size() - 1;
  }

  protected String formatValue(Object value)
  {
    return getLabel((SelectableItem) value);
  }

  protected long getLongValue(Object element)
  {
    return getDepth((SelectableItem) element);
  }
}
