/*
 * Waits for the first hierarchy change on a ResizableTable. It then queues a FirstRowSelectTask on
 * the event thread and detaches itself, so each watch call queues the task at most once. The
 * static getComponent accessor lets that task reach the table.
 */
package talvatra;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.SwingUtilities;

class HierarchyWatcher implements HierarchyListener {

  private final ResizableTable component;

  private boolean done = false;


  public static void watch(ResizableTable component) {
    new HierarchyWatcher(component);
  }

  private HierarchyWatcher(ResizableTable component) {
    this.component = component;

    component.addHierarchyListener(this);
  }

  public void hierarchyChanged(HierarchyEvent e) {
    if (done) return;

    notifyShown();
  }

  private void notifyShown() {
    SwingUtilities.invokeLater(new FirstRowSelectTask(this));

    // Setting done makes any further event that still reaches hierarchyChanged return early,
    // alongside the listener removal below.
    this.done = true;

    component.removeHierarchyListener(this);
  }

  static ResizableTable getComponent(HierarchyWatcher watcher) {
    return watcher.component;
  }
}
