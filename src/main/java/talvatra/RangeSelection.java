package talvatra;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Options of the revision graph, asked before it is built: where the graph starts, the log cache
 * mode, and whether deletions are optimized and merge info reloaded. Kept by its action, so the
 * choices persist between runs.
 */
final class RangeSelection extends ButtonPanelBase {

  private final boolean cacheModeShown;
  private final JLabel urlLabel = new JLabel();
  private final JCheckBox startBox = new JCheckBox();
  private final JComboBox cacheModeBox = new JComboBox(new Object[] {CacheMode.CACHE_UPDATE, CacheMode.CACHE_AS_IS, CacheMode.DISABLE_CACHE});
  private final JCheckBox optimizeDeletionsBox = new JCheckBox("Optimize deletions");
  private final JCheckBox reloadMergeInfoBox = new JCheckBox("Reload merge info");
  private Handler3 url;
  private Handler3 start;

  public RangeSelection(boolean cacheModeShown, ActionSource actionSource) {
    this.cacheModeShown = cacheModeShown;
    setTitle("Revision Graph");
    initialize();
  }

  /**
   * The graph is built for url; a non-null start is offered as the place where it begins.
   */
  public void configure(Handler3 url, Handler3 start, Handler3 source, boolean optimizable) {
    setUrls(url, start, url.toString(), optimizable);
  }

  public void setTarget(Handler3 origin, String relativeUrl, Handler3 destination, boolean directory) {
    setUrls(destination, null, relativeUrl != null ? relativeUrl : destination.toString(), directory);
  }

  private void setUrls(Handler3 url, Handler3 start, String text, boolean optimizable) {
    this.url = url;
    this.start = start;
    urlLabel.setText(text);
    startBox.setText(start != null ? "Start at " + start : "");
    startBox.setVisible(start != null);
    startBox.setSelected(start != null && startBox.isSelected());
    optimizeDeletionsBox.setEnabled(optimizable);
  }

  protected JComponent createPanel() {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();
    builder.add(urlLabel, builder.nextRowIndex(), 0);
    builder.add(startBox, builder.nextRowIndex(), 0);
    if (cacheModeShown) {
      builder.add(cacheModeBox, builder.nextRowIndex(), 0);
    }
    builder.add(optimizeDeletionsBox, builder.nextRowIndex(), 0);
    builder.add(reloadMergeInfoBox, builder.nextRowIndex(), 0);
    return builder.getContainer();
  }

  public Handler3 getUrl() {
    return url;
  }

  public Handler3 getStart() {
    return start != null && startBox.isSelected() ? start : url;
  }

  public CacheMode getCacheMode() {
    return (CacheMode) cacheModeBox.getSelectedItem();
  }

  public boolean isOptimizeDeletions() {
    return optimizeDeletionsBox.isEnabled() && optimizeDeletionsBox.isSelected();
  }

  public boolean isReloadMergeInfo() {
    return reloadMergeInfoBox.isSelected();
  }
}
