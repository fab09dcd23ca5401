package talvatra;

/**
 * The remembered bounds of the application's windows ("WindowBounds" in the settings): the main
 * window, the repository browser, the transactions window and the windows opened for one item
 * (ServiceContext). Each is created when first asked for.
 */
public final class SettingsStore2 implements Handler2 {
  private WindowBounds mainFrame;
  private WindowBounds repositoryBrowser;
  private WindowBounds transactions;
  private WindowBounds itemWindow;

  public synchronized WindowBounds getMainFrame() {
    if (mainFrame == null) {
      mainFrame = new WindowBounds();
    }
    return mainFrame;
  }

  public synchronized WindowBounds getRepositoryBrowser() {
    if (repositoryBrowser == null) {
      repositoryBrowser = new WindowBounds();
    }
    return repositoryBrowser;
  }

  // the transactions window's bounds
  public synchronized WindowBounds copy() {
    if (transactions == null) {
      transactions = new WindowBounds();
    }
    return transactions;
  }

  // the bounds of the windows opened for one item
  public synchronized WindowBounds toBounds() {
    if (itemWindow == null) {
      itemWindow = new WindowBounds();
    }
    return itemWindow;
  }

  public synchronized void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    writer.setProperty("mainFrame", mainFrame, KeymapType.OBJECT_TYPE);
    writer.setProperty("repositoryBrowser", repositoryBrowser, KeymapType.OBJECT_TYPE);
    writer.setProperty("transactions", transactions, KeymapType.OBJECT_TYPE);
    writer.setProperty("itemWindow", itemWindow, KeymapType.OBJECT_TYPE);
  }

  public synchronized void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
    mainFrame = (WindowBounds) reader.getObject("mainFrame", mainFrame, KeymapType.OBJECT_TYPE);
    repositoryBrowser = (WindowBounds) reader.getObject("repositoryBrowser", repositoryBrowser, KeymapType.OBJECT_TYPE);
    transactions = (WindowBounds) reader.getObject("transactions", transactions, KeymapType.OBJECT_TYPE);
    itemWindow = (WindowBounds) reader.getObject("itemWindow", itemWindow, KeymapType.OBJECT_TYPE);
  }
}
