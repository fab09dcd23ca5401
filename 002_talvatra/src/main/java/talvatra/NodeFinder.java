package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Breadth-first search of a tree by exact element name.
 */
public class NodeFinder {
  public static List findByName(ElementTree model, String name) {
    List result = new ArrayList();

    for (Iterator it = collectAll(model).iterator(); it.hasNext();) {
      TreeElement node = (TreeElement) it.next();

      // A null element name throws; a null search name matches nothing.
      if (node.getName().equals(name)) {
        result.add(node);
      }
    }
    
    return result;
  }

  private static List collectAll(ElementTree model) {
    List toDo = new ArrayList();
    
    toDo.add(model.getRoot());
    
    List all = new ArrayList(); 
    
    while (!toDo.isEmpty()) {
      // Removing from the front of an ArrayList costs time linear in the queue, so large trees are
      // slow.
      TreeElement current = (TreeElement) toDo.remove(0);
      
      all.add(current);
      
      for (Iterator it = current.children(); it.hasNext();) {
        TreeElement child = (TreeElement) it.next();
        
        toDo.add(child);
      }
    }
    
    return all;
  }
}
