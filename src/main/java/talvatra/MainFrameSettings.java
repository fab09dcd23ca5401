package talvatra;

/**
 * Persisted main-frame state. The table and filter settings are created lazily, so their getters
 * never return null.
 */
final public class MainFrameSettings implements Handler2 {
  private int treeWidth;
  private TableSettings mainFrameFileTable;
  private String frameLayout;
  private SearchHistory filterConfiguration;

  public int getTreeWidth() {
    return this.treeWidth;
  }

  public void setTreeWidth(final int treeWidth) {
    this.treeWidth = treeWidth;
  }

  public TableSettings getMainFrameFileTable() {
    // visitDirectory can set this field back to null, so the null check is needed on every call,
    // not just the first.
    if (this.mainFrameFileTable == null) {
      this.mainFrameFileTable = new TableSettings();
    }

    return this.mainFrameFileTable;
  }

  public String getFrameLayout() {
    return this.frameLayout;
  }

  public void setFrameLayout(final String frameLayout) {
    this.frameLayout = frameLayout;
  }

  public SearchHistory getFilterConfiguration() {
    if (this.filterConfiguration == null) {
      this.filterConfiguration = new SearchHistory();
    }

    return this.filterConfiguration;
  }

  public void visitFile(final KeymapWriter writer) throws KeywordSubstitutionException {
    writer.setInt("treeWidth", this.treeWidth);
    // Writes the fields directly, so a table or filter that was never accessed is passed as null.
    writer.setProperty("mainFrameFileTable", this.mainFrameFileTable, KeymapType.OBJECT_TYPE);
    writer.setString("frameLayout", this.frameLayout);
    writer.setProperty("filterConfiguration", this.filterConfiguration, KeymapType.OBJECT_TYPE);
  }

  public void visitDirectory(final KeymapStore reader) throws KeywordSubstitutionException {
    // Passes the current value as the fallback argument.
    this.treeWidth = reader.getInt("treeWidth", this.treeWidth);
    this.mainFrameFileTable = (TableSettings) reader.getObject("mainFrameFileTable",
        (Handler2) null, KeymapType.OBJECT_TYPE);
    this.frameLayout = reader.getString("frameLayout", this.frameLayout);
    this.filterConfiguration = (SearchHistory) reader.getObject("filterConfiguration",
        this.filterConfiguration, KeymapType.OBJECT_TYPE);
  }
}
