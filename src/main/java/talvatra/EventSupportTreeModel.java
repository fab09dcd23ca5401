/*
 * Base tree model that keeps its listeners in an EventListenerList and lets subclasses announce
 * changes. Public methods assert the event dispatch thread before touching the list; the two
 * fireNodes forms reach that check by delegating. Every fire method scans the listener array from
 * the end and calls one TreeModelListener method on each matching listener.
 * fireTreeStructureChanged first sends nodes-changed for the path and then structure-changed.
 */
package talvatra;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public abstract class EventSupportTreeModel implements TreeModel {
  private final EventListenerList listeners;

  protected EventSupportTreeModel() {
    this.listeners = new EventListenerList();
  }
  public void addTreeModelListener(final TreeModelListener l)
  {
    EdtCheck.assertEdt();
    // listenerClass is filled lazily with the TreeModelListener class, taken as the component type
    // of an empty array; add, remove and every fire loop must use this same key or registered
    // listeners would not be found.
    this.listeners.add(listenerClass == null? listenerClass = new TreeModelListener[0].getClass().getComponentType() : listenerClass, l);
  }

  public void removeTreeModelListener(final TreeModelListener l)
  {
    EdtCheck.assertEdt();

    this.listeners.remove(listenerClass == null? listenerClass = new TreeModelListener[0].getClass().getComponentType() : listenerClass, l);
  }

  public void valueForPathChanged(final TreePath path, final Object object)
  {
    EdtCheck.assertEdt();

    // The object argument is not used: the method only sends a nodes-changed event for the path.
    final TreeModelEvent event = new TreeModelEvent(this, path);
    fireTreeNodesChanged(event);
  }

  public void fireTreeNodesChanged(final TreeModelEvent event)
  {
    EdtCheck.assertEdt();

    notifyChangedListeners(event);
  }

  public void fireTreeNodesInserted(final TreeModelEvent event)
  {
    EdtCheck.assertEdt();

    final Object[] listeners = this.listeners.getListenerList();
    // getListenerList holds class and listener pairs, so the step is 2 and the listener sits at i
    // + 1; walking from the end notifies the most recently added listener first.
    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i] == (listenerClass == null? listenerClass = new TreeModelListener[0].getClass().getComponentType() : listenerClass) )
      {
        ((TreeModelListener)listeners[i + 1]).treeNodesInserted(event);
      }
    }
  }

  public void fireTreeNodesRemoved(final TreeModelEvent event)
  {
    EdtCheck.assertEdt();

    final Object[] listeners = this.listeners.getListenerList();
    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i] == (listenerClass == null? listenerClass = new TreeModelListener[0].getClass().getComponentType() : listenerClass) )
      {
        ((TreeModelListener)listeners[i + 1]).treeNodesRemoved(event);
      }
    }
  }

  // fireNodesInserted and fireNodesRemoved are fireTreeNodesInserted and fireTreeNodesRemoved.
  public void fireNodesInserted(final TreeModelEvent event)
  {
    fireTreeNodesInserted(event);
  }

  public void fireNodesRemoved(final TreeModelEvent event)
  {
    fireTreeNodesRemoved(event);
  }

  public void fireTreeStructureChanged(final TreePath path)
  {
    EdtCheck.assertEdt();

    // Notify the node-change listeners first
    notifyChangedListeners(new TreeModelEvent(this, path));

    TreeModelEvent event = null;
    final Object[] listeners = this.listeners.getListenerList();
    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i] == (listenerClass == null? listenerClass = new TreeModelListener[0].getClass().getComponentType() : listenerClass) )
      {
        // The structure event is created only once a tree listener is found, and that one event is
        // shared by all of them.
        if ( event == null )
        {
          event = new TreeModelEvent(this, path);
        }
        ((TreeModelListener)listeners[i + 1]).treeStructureChanged(event);
      }
    }
  }

  /**
   * Shared by fireTreeNodesChanged and fireTreeStructureChanged; it asserts nothing itself and
   * relies on both callers having checked the thread.
   */
  private void notifyChangedListeners(final TreeModelEvent event)
  {
    final Object[] listeners = this.listeners.getListenerList();
    for ( int i = listeners.length - 2; i >= 0; i -= 2 )
    {
      if ( listeners[i] == (listenerClass == null? listenerClass = new TreeModelListener[0].getClass().getComponentType() : listenerClass) )
      {
        ((TreeModelListener)listeners[i + 1]).treeNodesChanged(event);
      }
    }
  }
/**
 * Static, so it is set once for all instances; every lazy assignment stores the same class.
 */
static Class listenerClass;

}
