/*
 * Lister that passes its held filter and the given renderer factory to
 * TreeSelectionFilter.filterItemsOf.
 */
package talvatra;

import java.util.List;

class ServiceListAdapter implements ItemLister {
   final TreeSelectionFilter service;

   ServiceListAdapter( TreeSelectionFilter service ) {
      this.service = service;
   }

   public List list( RendererFactory renderer ) {
      return TreeSelectionFilter.filterItemsOf( this.service, renderer );
   }
}
