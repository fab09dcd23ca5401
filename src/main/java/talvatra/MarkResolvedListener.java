/*
 * When the watched enabled state turns false, marks one conflicted item resolved. It runs a
 * ConflictResolveOperation2 with the MERGED choice and the given options against the context's
 * status, under the command name "Mark Resolved". Turning true does nothing. Only resolveOptions
 * is checked non-null.
 */
package talvatra;

import java.util.Collections;

import org.tmatesoft.svn.core.wc.SVNConflictChoice;

final class MarkResolvedListener implements EnabledListener
{
  private final ProjectContext conflictContext;
  private final FilePath conflictedItem;
  private final ActionSource resolveOptions;

  public MarkResolvedListener(ProjectContext conflictContext, FilePath conflictedItem, ActionSource resolveOptions)
  {
    this.conflictContext = conflictContext;
    this.conflictedItem = conflictedItem;
    this.resolveOptions = Guard.requireNonNull(resolveOptions);
  }

  public void onEnabledChanged(boolean enabled)
  {
    if (!enabled)
    {
      Operations.execute(conflictContext.getStatus(),
                         new ConflictResolveOperation2(Collections.singletonList(conflictedItem), ChoiceMode.EMPTY2, SVNConflictChoice.MERGED, resolveOptions),
                         CommandSpec.named("Mark Resolved"));
    }
  }
}
