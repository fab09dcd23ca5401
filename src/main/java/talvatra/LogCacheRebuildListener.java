/*
 * Change-set listener that refreshes the info of its log cache rebuild panel whenever the target
 * changes.
 */
package talvatra;

class LogCacheRebuildListener
  implements ChangeSetListener
{
  final LogCacheRebuildPanel panel;

  LogCacheRebuildListener(LogCacheRebuildPanel logcacherebuildpanel)
  {
    panel = logcacherebuildpanel;
  }

  public void onTargetChanged(ChangeEvent2 changeEvent)
  {
    LogCacheRebuildPanel.refreshInfoOf(panel);
  }
}
