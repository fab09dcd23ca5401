/*
 * Action that asks for confirmation and then runs a CleanupOperation on the source of the event's
 * fetcher, under the title "Clean Up". It is enabled only for a single selection that is a
 * directory and that the default cleanup flags apply to.
 */
package talvatra;

public final class CleanUpAction implements ActionDefinition {
   private final String targetPath;

   public CleanUpAction(String targetPath) {
      this.targetPath = targetPath;
   }

   public boolean isEnabled(SelectionState2 selection, Event event) {
      boolean enabled;
      // The selection's kind is read only after both checks pass; if either fails, the action
      // stays disabled.
      if (event.isSingleSelectable(true) && event.canApplyToAll(CleanupOperation.DEFAULT_FLAGS, true)) {
         enabled = event.getSingleSelection().getKind().isDirectory();
      } else {
         enabled = false;
      }

      return enabled;
   }

   public void perform(ViewContext context, Event event, ActionSource source) {
      // The cleanup is queued only if the user confirms the dialog; the dialog also receives the
      // workspace settings.
      if (MessageDialogs.confirm(this.targetPath, CleanUpStrings.getCleanUpName(), CleanUpStrings.getCleanUpQuestion(), CleanUpStrings.getCleanUpButtonText(), false, context.getWorkspace().getSettings())) {
         Fetcher fetcher = event.getFetcher();
         Operations.execute(context.getWorkspace(), new CleanupOperation(fetcher.getSource2()), cleanUpTitle());
      }
   }

   public void perform(ViewContext context, SelectionState2 selection, ActionSource source) {
   }

   private static ContextMenuProvider cleanUpTitle() {
      return CommandSpec.create("Clean Up");
   }
}
