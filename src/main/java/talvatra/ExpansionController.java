/*
 * Toggle action that switches a file filter between recursive and flat mode, and registers itself
 * with the project context when created.
 */
package talvatra;

public final class ExpansionController extends ExpandNodeAction
{
  public ExpansionController(final ProjectContext2 context)
  {
    super(context);
    setIcon(Filter.getSmallViewRecursiveIcon());
    context.register(this);
  }

  protected void expandNode(final FileFilterSettings settings,
                            final FlagChange change,
                            final boolean isExpandingNode)
  {
    // The expand flag maps straight onto the recursive setting.
    settings.setRecursive(isExpandingNode);
  }

  protected boolean shouldExpand(final FileFilterSettings settings)
  {
    return settings.isRecursive();
  }

}
