/*
 * Builds and drives a log view: the constructor wires a ConfigurablePanel and a ColorByPanel of
 * toolbar views around one ColorCellStyler and one ChangeStatistics. setEntries fills the
 * statistics from the log entries, builds a fresh document with one appended line per entry,
 * installs it and disposes the color panel's items. execute refreshes and repaints the editor, and
 * reload flushes whatever document is installed.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public final class FileTablePanelController implements ProgressTick {
  public FileTablePanelController(LogFormatter formatter, TextViewSettings settings,
                              Labeled2 properties, ColorScheme scheme, ToggleOptions displayState) {
    // The result of TextViewSettings.copy is what the style provider reads and what getSettings
    // returns.
    this.settings = TextViewSettings.copy(settings);

    // The style provider and the toolbar views get the same statistics object that setEntries
    // later fills.
    TableStyle styleProvider = new ColorSchemeProvider(this.settings, properties, scheme, statistics, formatter);
    panel = new ConfigurablePanel(styleProvider, true, displayState);

    List views = ToolbarActions.create(this, statistics, new TreeLabelProvider(formatter));
    colorByPanel = new ColorByPanel(views, cellStyler);
  }

  public void execute() {
    panel.getController().getEditor().refreshAll();
    panel.getController().repaint();
  }

  public BaseView getSelectedView() {
    return colorByPanel.getSelected();
  }

  public ConfigurablePanel getPanel() {
    return panel;
  }

  public void setEntries(List entries) {
    SvnDocumentEditor editor = DocumentEditor.createDefault();
    final SvnDocument doc = new SvnDocument(cellStyler, editor, new CharBufferList(), TextBlockLineFactory.INSTANCE);
    // Computed over the whole list before any line is appended to the new document.
    statistics.compute(entries);
    for (Iterator elements = entries.iterator(); elements.hasNext();) {
      LogEntry item = (LogEntry) elements.next();
      // Each element must be a LogEntry, or the cast throws; the author string is appended with
      // the entry itself attached.
      doc.append(item.getAuthor(), item);
    }

    panel.getController().setDocument(doc);
    // Runs after the new document is installed, on every setEntries call.
    colorByPanel.disposeItems();
  }

  public TextViewSettings getSettings() {
    return settings;
  }

  public JComponent getTableComponent(FlatItemList list) {
    return colorByPanel.createPanel(list);
  }

  public void reload() {
    panel.getController().getDocument().flush();
  }

  private final ColorCellStyler cellStyler = new ColorCellStyler();
  private final ChangeStatistics statistics = new ChangeStatistics();
  private final TextViewSettings settings;
  private final ConfigurablePanel panel;
  private final ColorByPanel colorByPanel;
}
