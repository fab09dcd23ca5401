/*
 * Asks the user whether to clean up the all-wcprops files and signals the flag only when
 * confirmed.
 */
package talvatra;

class WcPropsCleanupPrompt
  implements Runnable
{

  final SyncFlag flag;
  final WcPropsProblemHandler handler;

  WcPropsCleanupPrompt(final WcPropsProblemHandler handler, final SyncFlag flag )
  {
    this.handler = handler;
    this.flag = flag;
  }

  public void run()
  {
    // Same class lock as WorkingCopyErrorPrompt, so the two dialogs never run at once.
    synchronized (WcPropsProblemHandler.class)
    {
      if (MessageDialogs.confirm("Working Copy Problem", "Do you want to cleanup the 'all-wcprops' files now?",
          WcPropsProblemHandler.getRefreshWarning(handler), "Cleanup", true,
          WcPropsProblemHandler.getContext(handler)))
      {
        flag.signal();
      }
      return;
    }
  }

}
