/*
 * Item handler that ignores the selected values and asks its target controller to refresh.
 */
package talvatra;

class FlushAction implements ItemHandler {
   final Controller target;
   final LogWindowSupport context;

   FlushAction( LogWindowSupport context, Controller target ) {
      this.context = context;
      this.target = target;
   }

   public void handle( SingleValueSelection values ) {
      target.refresh();
   }
}
