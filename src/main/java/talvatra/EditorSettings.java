/*
 * Persistent settings for external editors: a registry of editors, a directory opener, and a limit
 * on how many files open at once. visitFile writes them under fixed keys, and visitDirectory reads
 * the same keys back, using the current values as defaults. The opener is created on first use, so
 * it is never null once read.
 */
package talvatra;

public final class EditorSettings
  implements Handler2
{
  /**
   * Returns settings with an empty editor registry, unlike createDefault, which fills in the
   * registry's defaults.
   */
  public static Handler2 create()
  {
    return new EditorSettings();
  }

  public static EditorSettings createDefault()
  {
    EditorSettings settings = new EditorSettings();
    settings.editorList.addDefaults();
    return settings;
  }

  private final ExternalEditorRegistry editorList = new ExternalEditorRegistry();
  private DirectoryOpener directoryCommand;

  /**
   * Default limit of 10, used whenever the stored key is absent.
   */
  private int maximumFilesToOpen = 10;

  private EditorSettings()
  {
  }

  public ExternalEditorRegistry getEditorList()
  {
    return editorList;
  }

  public DirectoryOpener getDirectoryCommand()
  {
    if (directoryCommand == null)
    {
      directoryCommand = new DirectoryOpener();
    }

    return directoryCommand;
  }

  public FilePatternSettings getEditor(String key)
  {
    return editorList.getEditor(key);
  }

  public int getMaximumFilesToOpen()
  {
    return maximumFilesToOpen;
  }

  public void setMaximumFilesToOpen(int maximumFilesToOpen)
  {
    // Keeps the limit within 1 to 100 through RangeUtil.clamp, and reading goes through here too,
    // so stored values get the same bounds.
    this.maximumFilesToOpen = RangeUtil.clamp(1, maximumFilesToOpen, 100);
  }

  public void visitFile(KeymapWriter writer)
    throws KeywordSubstitutionException
  {
    writer.setCollection("editorList", editorList.getHandlers(), KeymapType.OBJECT_TYPE);
    // Goes through the getter so an opener exists to write even if none was set.
    writer.writeObject("directoryCommand", getDirectoryCommand(), KeymapType.DEFAULT);
    writer.writeInt("maximumNumberOfFilesToOpenAtOnce", maximumFilesToOpen);
  }

  public void visitDirectory(KeymapStore reader)
    throws KeywordSubstitutionException
  {
    reader.getCollection("editorList", editorList.getHandlers(), KeymapType.OBJECT_TYPE);
    // getDirectoryCommand() supplies the default object in case the key is missing.
    directoryCommand = (DirectoryOpener) reader.getObject("directoryCommand", getDirectoryCommand(), KeymapType.OBJECT_TYPE);
    setMaximumFilesToOpen(reader.readInt("maximumNumberOfFilesToOpenAtOnce", maximumFilesToOpen));
  }
}
