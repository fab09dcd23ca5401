/*
 * Renders the branch column as the name of the root of the log entry behind each row's source.
 */
package talvatra;

public final class ItemLabelProvider extends ReferenceRenderer
{
  public ItemLabelProvider()
  {
    super(ColumnNames.branch());
  }

  protected String getLabel(final SourceProvider object)
  {
    return ((LogEntryData) object.getSource()).getRoot().getName();
  }

  protected String renderText(final Object value)
  {
    return getLabel((SourceProvider) value);
  }
}
