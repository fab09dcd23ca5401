/*
 * Replaces a docking frame's title with an ActivatableTitledPanel that is shown active while the
 * frame's menu-item selection has focus.
 */
package talvatra;

import com.jidesoft.docking.DockableFrame;

/**
 * Displays an active title for a DockableFrame.
 */
final class DockableTitle implements Listener {
  private final Event2 selection;
  private final ActivatableTitledPanel titleDisplay;

  public static void install(final com.jidesoft.docking.DockableFrame frame, final ToolbarEntry frameTitle,
                             final FocusGroupManager focusCoordinator) {
    frame.setTitleLabelComponent(new DockableTitle(frameTitle, focusCoordinator).titleDisplay.getContent());
  }

  private DockableTitle(final ToolbarEntry frameTitle, final FocusGroupManager focusCoordinator) {
    this.selection = frameTitle.getMenuItems();

    this.titleDisplay = new ActivatableTitledPanel(null, frameTitle.getTitle(), null);

    // The selection is registered with the focus manager, and this object listens for focus
    // changes.
    focusCoordinator.register(selection);
    focusCoordinator.addListener(this);
  }

  public void handle(final Event2 focusedSelection) {
    // The comparison is by identity, so only this frame's own selection object activates the
    // title.
    titleDisplay.setActive(focusedSelection == selection);
  }
}
