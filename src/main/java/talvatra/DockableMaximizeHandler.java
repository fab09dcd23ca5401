/*
 * Toggles a JIDE DockableFrame between maximized and restored by firing the frame's own maximize
 * action. Whenever it is told the frame changed, it relabels itself "Maximize" or "Restore" and
 * takes the matching title-pane icon from the UIManager defaults.
 */
package talvatra;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameListener;

import javax.swing.Icon;
import javax.swing.UIManager;

final class DockableMaximizeHandler extends DockableFrameAction implements com.jidesoft.docking.event.DockableFrameListener
{
  public DockableMaximizeHandler(com.jidesoft.docking.DockableFrame target)
  {
    super(target);
  }

  protected void onPerform(com.jidesoft.docking.DockableFrame target)
  {
    target.getMaximizeAction().actionPerformed(null);
  }

  protected void onFrameChanged(com.jidesoft.docking.DockableFrame target)
  {
    if (!target.isMaximized())
    {
      setName("Maximize");
      setShortDescription("Maximize");
      setIcon((Icon) UIManager.getDefaults().get("DockableFrameTitlePane.maximizeIcon"));
    }
    else
    {
      setName("Restore");
      setShortDescription("Restore");
      setIcon((Icon) UIManager.getDefaults().get("DockableFrameTitlePane.restoreIcon"));
    }
  }
}
