package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Header over the two compare panes: the base title above the left pane and the working copy title
 * above the right one, both taken from the synchronizer's current selection.
 */
final class WorkingCopyToolbar implements Command {
  private final StringFormatter formatter;
  private final JLabel leftLabel = new JLabel(" ");
  private final JLabel rightLabel = new JLabel(" ");
  private final JComponent component;

  WorkingCopyToolbar(DualPaneView view, StringFormatter formatter, PaneSelectionSynchronizer synchronizer) {
    this.formatter = Guard.requireNonNull(formatter);

    // The view's own column tracks keep each title above its pane.
    FormLayoutBuilder builder = view.createLayoutBuilder();
    builder.nextRowIndex();
    builder.add(leftLabel, 0, 1);
    builder.add(rightLabel, 0, 3);
    component = builder.getContainer();

    synchronizer.addListener(this);
  }

  public JComponent getComponent() {
    return component;
  }

  public void handleObject(Object source) {
    Object selection = ((PaneSelectionSynchronizer) source).getCurrentSelection();
    // No selection leaves both titles blank.
    leftLabel.setText(selection != null ? formatter.toShortLabel(selection) : " ");
    rightLabel.setText(selection != null ? formatter.toLongLabel(selection) : " ");
  }
}
