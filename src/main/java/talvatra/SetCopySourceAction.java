/*
 * Action for one selected item: its own URL as destination and the URL resolved for its source
 * through the workspace are passed to ConflictResolver4.check.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class SetCopySourceAction extends ConditionalAction
{

  private final ConflictResolver4 copyRecorder;



  /**
   * Returns null when the current license is not valid, so callers get no action in that case.
   */
  public static SetCopySourceAction create( final ViewContext context, final ConflictResolver4 recorder )
  {
    if (!License.getCurrent().isValid())
    {
      return null;
    }

    return new SetCopySourceAction(context, recorder);
  }


  private SetCopySourceAction( final ViewContext context, final ConflictResolver4 recorder )
  {
    super(context);

    copyRecorder = recorder;

    context.register(this);
  }


  /**
   * Applies only to a single selected terminal node that has a URL.
   */
  protected boolean matches( final SelectionState2 selection, final Event event )
  {
    final Fetcher fetcher = event.getSingleSelection();
    if (fetcher == null)
    {
      return false;
    }

    if (!EntryUtil.isTerminalNode(fetcher))
    {
      return false;
    }

    return fetcher.getUrl() != null;
  }



  protected void processWithProperty( final ViewContext context, final Event event )
  {
    final Fetcher fetcher = event.getSingleSelection();

    final Handler3 destUrl = fetcher.getUrl();
    Handler3 sourceUrl;
    try
    {
      sourceUrl = UrlResolver.getUrlOf(context.getWorkspace().getContext(), fetcher.getSource2());
    }
    catch (final SVNException e)
    {
      // An unresolvable source goes on as null instead of ending the call.
      sourceUrl = null;
    }

    copyRecorder.check(destUrl, sourceUrl, context.getWorkspace().getSettings(), false);
  }


  protected void processWithChange( final ViewContext context, final SelectionState2 selection )
  {
    // Selections of several items are rejected with an exception.
    throw new UnsupportedOperationException();
  }

}
