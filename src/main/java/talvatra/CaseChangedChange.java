/*
 * One working-copy item whose name case changed, offered as the root and, after restoring, as a
 * single modified committable.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;

public final class CaseChangedChange implements CollectionFactory
{
   private final FilePath item;

   public CaseChangedChange(FilePath item)
   {
      this.item = item;
   }

   public ChangeEntry2 createRoot()
   {
      return item;
   }

   public Collection createCollection(Context wcContext, ClientHolder clientHolder,
                                      ChangeObserver entryHandler,
                                      Callbacks cancelHandler, DoubleValueListener progressHandler)
   {
      // The item is restored first. The result is always exactly one Committable marked MODIFIED,
      // and the observer, cancel and progress arguments are not used.
      WorkingCopyFiles.restore(item, wcContext, clientHolder);

      return Collections.singleton(new Committable(item, CommitKind.MODIFIED));
   }

   public String toString()
   {
      return "Case-changed " + item;
   }
}
