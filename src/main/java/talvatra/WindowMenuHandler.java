/*
 * Fills a frame's window menu by installing a WindowMenuBuilder over it as the frame's close
 * handler.
 */
package talvatra;

import javax.swing.JMenu;

class WindowMenuHandler implements MenuContributor {

  final BaseFrame frame;

  WindowMenuHandler(final BaseFrame frame) {
    super();
    this.frame = frame;
  }

  public void populateMenu(final String group, final JMenu menu) {
    Guard.checkCondition("window".equals(group));
    // Only one builder may be installed per frame, so populating the menu a second time fails this
    // check.
    Guard.checkCondition(BaseFrame.getCloseHandler(frame) == null);
    BaseFrame.setCloseHandler(frame, new WindowMenuBuilder(menu, frame));
  }
}
