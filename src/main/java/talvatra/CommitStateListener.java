/*
 * Sorts commit notifications into menu sections by their action. Added, deleted, modified and
 * replaced go under the shared files section, unlocked goes under an unlocking section, and
 * anything else goes under a preparation section. Error items only make sure the warnings section
 * exists.
 */
package talvatra;

final class CommitStateListener implements ContextMenuProvider
{
   /**
    * Both keys take their second argument from the files section's size, plus or minus one.
    */
   private static final PropertyKey preparationState = new PropertyKey("Preparation", CommandSpec.files.getSize() + 1, false, false);
   private static final PropertyKey unlockingState = new PropertyKey("Unlocking", CommandSpec.files.getSize() - 1, false, false);

   public CommitStateListener()
   { }

   public String getTitle()
   {
      return "Commit";
   }

   public void populateMenu(HistoryNode menu, ItemMetadata entry)
   {
      NotifyAction mode = entry.getLocation();
      HistoryNode section;
      if (mode == NotifyAction.commitAdded ||
            mode == NotifyAction.commitDeleted ||
            mode == NotifyAction.commitModified ||
            mode == NotifyAction.commitReplaced) {
         section = menu.findOrAddChild(CommandSpec.files);
      } else if (mode == NotifyAction.unlocked) {
         section = menu.findOrAddChild(unlockingState);
      } else {
         section = menu.findOrAddChild(preparationState);
      }

      // The entry is added with the status text for its action, whichever section it landed in.
      section.addEntry(entry, CommandSpec.describeStatus(mode));
   }

   public void populateItem(HistoryNode menu, NotifyAction action, ChangeEntry2 entry, String error)
   {
      // The action, entry and error text are ignored; only the section is created.
      menu.findOrAddChild(CommandSpec.warnings);
   }
}
