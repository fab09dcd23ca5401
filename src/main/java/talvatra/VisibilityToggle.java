/*
 * Selectable action that switches a commit panel between showing the top part only and showing
 * both parts, saving the choice in the log settings; apply restores the saved choice. The selected
 * state follows the bottom part's visibility and is updated at construction and on every hierarchy
 * change of the frame.
 */
package talvatra;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

public final class VisibilityToggle extends ConfirmableAction implements HierarchyListener {
  private final CommitPanel2 target;
  private final LogSettings flag;

  public static VisibilityToggle create(CommitPanel2 panel, LogSettings settings, BaseFrame frame) {
    return new VisibilityToggle(panel, settings, frame);
  }

  public static void apply(CommitPanel2 panel, LogSettings settings) {
    if (settings.isLayoutWithTree()) {
      panel.showBoth();
    } else {
      panel.showTop();
    }
  }

  private VisibilityToggle(CommitPanel2 target, LogSettings flag, BaseFrame frame) {
    this.target = target;
    this.flag = flag;
    setSelectable(true);

    frame.addHierarchyListener(this);
    updateState();
  }

  public void run() {
    // Decides from the panel's current visibility, not from the saved flag, and rewrites the flag
    // to match the new view.
    if (target.isBottomVisible()) {
      flag.setLayoutWithTree(false);
      target.showTop();
    } else {
      flag.setLayoutWithTree(true);
      target.showBoth();
    }
  }

  public void hierarchyChanged(HierarchyEvent hierarchyEvent) {
    updateState();
  }

  private void updateState() {
    setSelectedState(target.isBottomVisible());
  }
}
