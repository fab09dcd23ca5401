/*
 * Wraps each log entry with the context, passes it to every filter, and throws UserCancelException
 * when no filter accepts it.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNException;

final class LogFilterChainHandler implements ISVNLogEntryHandler
{
   private final LimitedLogEntryFilter[] filters;
   private final Handler3 context;

   public LogFilterChainHandler(List filters, Handler3 context)
   {
      // The list is copied here, so later changes to it have no effect.
      this.filters = (LimitedLogEntryFilter[]) filters.toArray(new LimitedLogEntryFilter[filters.size()]);
      this.context = context;
   }

   public void handleLogEntry(SVNLogEntry entry) throws SVNException
   {
      LogEntryData data = new LogEntryData(entry, context);

      boolean matches = false;
      LimitedLogEntryFilter[] filterArray = filters;
      int count = filterArray.length;
      for (int i = 0; i < count; i++) {
         LimitedLogEntryFilter filter = filterArray[i];
         // The OR-assignment calls every filter, even after one has matched.
         matches |= filter.accept(data);
      }

      // With an empty filter list no entry can match, so the first entry already throws.
      if (!matches) {
         throw new UserCancelException();
      }
   }
}
