/*
 * Holds comparison options on top of the text view settings: whether whitespace is ignored,
 * whether changes inside lines are trimmed, and the word break mode for inner-line comparison. The
 * two flags are observable, so views can bind to them. The three values are written and read back
 * under fixed keys by visitFile and visitDirectory.
 */
package talvatra;

public class CompareEditorSettings extends TextViewSettings
    implements State
{

  public static CompareEditorSettings decorate(final CompareEditorSettings settings)
  {
    return (CompareEditorSettings) ObjectCloner
        .cloneDeep(settings, new FallbackSerializer(createRegistry()));
  }

  public static RepositoryCache createEditor(final CompareEditorSettings s)
  {
    return new RepositoryCache(s, createRegistry());
  }

  /**
   * Builds a fresh registry on each call that maps the name "CompareEditorSettings" to this class,
   * so decorate and createEditor each get their own.
   */
  public static ClassRegistry createRegistry()
  {
    final ClassRegistry registry = new ClassRegistry();
    registry.register("CompareEditorSettings", CompareEditorSettings.class, new ElementFactory());
    return registry;
  }

  /**
   * Defaults: whitespace counts, inner lines are trimmed, and words break on alphanumeric
   * boundaries.
   */
  private final ObservableFlag ignoreWhitespacesFlag = new ObservableFlag(false);
  private final ObservableFlag trimInnerLinesFlag = new ObservableFlag(true);
  private WordBreakMode comparisonType = WordBreakMode.ALPHANUMERIC;

  public CompareEditorSettings()
  {
  }

  /**
   * Returns the stored comparison mode.
   */
  public WordBreakMode getSelection()
  {
    return comparisonType;
  }

  public boolean isTrimInnerLines()
  {
    return trimInnerLinesFlag.get();
  }

  public boolean isIgnoreWhitespaces()
  {
    return ignoreWhitespacesFlag.get();
  }

  public void setComparisonType(final WordBreakMode newType)
  {
    comparisonType = newType;
  }

  public ObservableFlag ignoreWhitespacesOption()
  {
    return ignoreWhitespacesFlag;
  }

  public ObservableFlag trimInnerLinesOption()
  {
    return trimInnerLinesFlag;
  }

  public void visitFile(final KeymapWriter writer)
  {
    // The base settings are written first, and visitDirectory reads them in the same order.
    super.visitFile(writer);
    writer.setBoolean("ignoreWhitespaces", ignoreWhitespacesFlag.getValue());
    writer.setBoolean("trimInnerLineChanges", trimInnerLinesFlag.getValue());
    WordBreakMode.save(writer, "innerLineComparisonType", comparisonType);
  }

  public void visitDirectory(final KeymapStore reader)
      throws KeywordSubstitutionException
  {
    // Each key falls back to the value already held, so a stored file that lacks a key keeps the
    // current value instead of resetting it.
    super.visitDirectory(reader);
    ignoreWhitespacesFlag.setValue(reader.getBoolean("ignoreWhitespaces",
        isIgnoreWhitespaces()));
    trimInnerLinesFlag.setValue(reader.getBoolean("trimInnerLineChanges",
        isTrimInnerLines()));
    comparisonType = WordBreakMode.load(reader, "innerLineComparisonType",
        comparisonType);
  }
}
