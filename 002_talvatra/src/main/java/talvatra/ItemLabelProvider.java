package talvatra;

/**
 * Renders the item column as the name of each value's source.
 */
public final class ItemLabelProvider extends ReferenceRenderer
{
  public ItemLabelProvider()
  {
    super(ColumnTitles.getItemTitle());
  }

  protected String getLabel(final SourceProvider object)
  {
    return object.getSource().getName();
  }

  protected String getLabelFor(final Object value)
  {
    // Values must be SourceProviders, or the cast throws.
    return getLabel((SourceProvider) value);
  }
}
