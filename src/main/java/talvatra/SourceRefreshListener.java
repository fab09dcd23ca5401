/*
 * Refreshes the given NavigatorContext whenever a change event arrives.
 */
package talvatra;

class SourceRefreshListener implements ChangeSetListener
{
   final NavigatorContext source;

   SourceRefreshListener(NavigatorContext source)
   {
       this.source = source;
   }

   public void onTargetChanged(ChangeEvent2 event)
   {
       source.refresh();
   }
}
