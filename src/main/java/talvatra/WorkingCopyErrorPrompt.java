/*
 * Shows the scan warning of a WcPropsProblemHandler and then marks its scan as finished.
 */
package talvatra;

class WorkingCopyErrorPrompt
  implements Runnable
{

  final WcPropsProblemHandler handler;

  WorkingCopyErrorPrompt(final WcPropsProblemHandler handler )
  {
    this.handler = handler;
  }

  public void run()
  {
    synchronized (WcPropsProblemHandler.class)
    {
      MessageDialogs.showWarningDialog("Working Copy Problem", WcPropsProblemHandler.getScanWarning(handler), null,
          WcPropsProblemHandler.getContext(handler));
      // Set after showWarningDialog returns, still under the shared class lock.
      WcPropsProblemHandler.setScanFinished(handler, true);
      return;
    }
  }

}
