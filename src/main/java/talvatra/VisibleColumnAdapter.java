/*
 * Renders a table cell as the command of its FilePatternSettings row item's starter filter; other
 * item types throw ClassCastException.
 */
package talvatra;

class VisibleColumnAdapter extends ReferenceRenderer
{
  final ConnectionSettingsPanel owner;

  VisibleColumnAdapter(ConnectionSettingsPanel owner, String key)
  {
    super(key);
    this.owner = owner;
  }

  protected String getTitleText(FilePatternSettings item)
  {
    return item.getStarterFilter().getCommand();
  }

  protected String renderText(Object item)
  {
    return getTitleText((FilePatternSettings) item);
  }
}
