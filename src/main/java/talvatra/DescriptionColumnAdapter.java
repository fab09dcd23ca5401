/*
 * Renders a table cell as the parameters of its row item's starter filter. Each item must be a
 * FilePatternSettings, or renderText throws ClassCastException.
 */
package talvatra;

class DescriptionColumnAdapter extends ReferenceRenderer
{
  final ConnectionSettingsPanel owner;

  DescriptionColumnAdapter(ConnectionSettingsPanel owner, String key)
  {
    super(key);
    this.owner = owner;
  }

  protected String getDescriptionText(FilePatternSettings item)
  {
    return item.getStarterFilter().getParameters();
  }

  protected String renderText(Object item)
  {
    return getDescriptionText((FilePatternSettings) item);
  }
}
