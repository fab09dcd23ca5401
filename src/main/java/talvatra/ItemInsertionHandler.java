/*
 * Contract for a list that checks and performs dropping items at an index.
 */
package talvatra;

import java.util.List;

public interface ItemInsertionHandler
{
   int getCount();

   boolean canDrop(List dropItems, int targetIndex);

   void insertAt(List dropItems, int targetIndex);
}
