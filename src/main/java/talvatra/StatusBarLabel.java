/*
 * Status bar label that shows the cache's last value, or the default text when the cache has none.
 * setValue stores text and schedules a refresh through StatusBarRefreshAction, created with 100
 * and false. setDefault stores text and refreshes at once. The cache is read and written only
 * under the instance lock, while label.setText runs outside it.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;

final class StatusBarLabel implements PropertySink {
  private final SortedValueMap cache = new SortedValueMap();
  private final JLabel label = new TruncatingLabel();
  private final String defaultText;
  private final CoalescingAction throttledUpdater;

  public StatusBarLabel(final String defaultText) {
    this.defaultText = Guard.requireNonNull(defaultText);

    StatusBarBuilder.applyDefaultFont(this.label);
    // The text is set before the size is locked, so the locked preferred size reflects the default
    // text.
    this.updateLabelText();
    SwingUtils.lockSizeToPreferred(this.label);

    this.throttledUpdater = new StatusBarRefreshAction(this, 100, false);
  }

  public JComponent getComponent() {
    return this.label;
  }

  public void setValue(final Comparable timestamp, final String text) {
    synchronized (this) {
      this.cache.put(timestamp, text);
    }

    this.throttledUpdater.schedule();
  }

  public void setDefault(final Comparable timestamp, final String text) {
    synchronized (this) {
      this.cache.put(timestamp, text);
    }

    updateLabelText();
  }

  private void updateLabelText() {
    String text;

    synchronized (this) {
      // Read under the same lock as setValue and setDefault, which write the cache.
      text = (String)this.cache.lastValue();

      if (text == null) {
        text = this.defaultText;
      }
    }

    label.setText(text);
  }

  static void refresh(final StatusBarLabel statusBarLabel) {
    statusBarLabel.updateLabelText();
  }
}
