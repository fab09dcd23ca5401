/*
 * List task that restores each item's case change in the working copy and then excludes the item's
 * parent from the cancel handler.
 */
package talvatra;

import java.util.List;

final class UndoCaseChangeOperation extends ListIterationTask
{
   public UndoCaseChangeOperation(List revertedItems)
   {
      super(revertedItems, FixCommandMessages.getFixingMessage());
   }

   protected void undoCaseChange(FilePath item, Context wcContext, ClientHolder clientHolder,
                                 ChangeObserver entryHandler, Callbacks cancelHandler,
                                 DoubleValueListener progressHandler)
   {
      logger.debug("Undoing case change of " + item);

      WorkingCopyFiles.restore(item, wcContext, clientHolder);

      // Reached only if restore returns normally, and then the parent path is excluded.
      cancelHandler.exclude(item.getParent());
   }

   protected void processItem(ChangeEntry2 entry, Context context, ClientHolder clientHolder,
         ChangeObserver handler, Callbacks callbacks, DoubleValueListener progressHandler)
   {
      // Each entry must be a FilePath, or the cast fails. The observer and progress arguments are
      // passed on but not used by undoCaseChange.
      undoCaseChange((FilePath) entry, context, clientHolder, handler, callbacks, progressHandler);
   }
}
