/*
 * Renders a table cell as the file pattern of its FilePatternSettings row item; any other item
 * type throws ClassCastException.
 */
package talvatra;

class NameColumnAdapter extends ReferenceRenderer
{
  final ConnectionSettingsPanel owner;

  NameColumnAdapter(ConnectionSettingsPanel owner, String key)
  {
    super(key);
    this.owner = owner;
  }

  protected String getNameText(FilePatternSettings item)
  {
    return item.getFilePattern();
  }

  protected String renderText(Object item)
  {
    return getNameText((FilePatternSettings) item);
  }
}
