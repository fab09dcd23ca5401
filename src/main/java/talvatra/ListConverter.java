/*
 * Returns a new ArrayList holding a FileNode's items, so callers can change the list without
 * touching the node's own collection. listFor casts its argument to FileNode first.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class ListConverter implements ObjectListProvider {
   public List toList( FileNode n ) {
      return new ArrayList( n.getItems() );
   }

   public List listFor( Object source ) {
      return this.toList( ( FileNode )source );
   }
}
