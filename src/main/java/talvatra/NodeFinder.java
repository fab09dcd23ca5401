/*
 * Finds every config node in a model tree whose name equals the given one. collectAll walks the
 * tree breadth first from the root, and findByName filters that list, keeping the traversal order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NodeFinder {
  public static List findByName(ModelHolder2 model, String name) {
    List result = new ArrayList();

    for (Iterator it = collectAll(model).iterator(); it.hasNext();) {
      ConfigNode node = (ConfigNode) it.next();

      // A null name argument matches nothing, but each node must have a non-null name.
      if (node.getName().equals(name)) {
        result.add(node);
      }
    }
    
    return result;
  }

  private static List collectAll(ModelHolder2 model) {
    List toDo = new ArrayList();
    
    toDo.add(model.getModel());
    
    List all = new ArrayList(); 
    
    while (!toDo.isEmpty()) {
      // Removing from the front makes the list a FIFO queue, so nodes come out level by level, the
      // root first.
      ConfigNode current = (ConfigNode) toDo.remove(0);
      
      all.add(current);
      
      for (Iterator it = current.iterator(); it.hasNext();) {
        ConfigNode child = (ConfigNode) it.next();
        
        toDo.add(child);
      }
    }
    
    return all;
  }
}
