/*
 * Renders a table cell as a directory label. It shows the fixed file-directory text when the
 * FilePatternSettings item runs in its file's directory; otherwise it shows the working-directory
 * text built from this column's label.
 */
package talvatra;

class LabeledColumnAdapter extends ReferenceRenderer
{
  final String label;
  final ConnectionSettingsPanel owner;

  LabeledColumnAdapter(ConnectionSettingsPanel owner, String key, String label)
  {
    super(key);
    this.owner = owner;
    this.label = label;
  }

  protected String getLabelText(FilePatternSettings item)
  {
    return item.isRunInFileDirectory()
      ? ExternalToolStrings.getFileDirectoryLabel()
      : ExternalToolStrings.getWorkingDirectoryLabel(this.label);
  }

  protected String renderText(Object item)
  {
    return getLabelText((FilePatternSettings) item);
  }
}
