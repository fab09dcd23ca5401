/*
 * Fetches log entries from one start revision and merges them into an existing list of entries.
 * Each call opens a repository client, updates the log cache through it, resolves the head
 * revision and asks the annotations object for an operation that supplies the end revision. It
 * then runs the log into a tree builder, processes and converts the collected entries, and
 * replaces existing entries whose revision numbers were fetched again. The finally block closes
 * the client on every path out of the method, including the early empty returns.
 */
package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.wc.SVNRevision;

import lombok.SneakyThrows;

final class LogFetcher {
  private final DataSourceProvider contextSource;
  private final WorkingCopyOptions optionsProvider;
  private final RepositoryLocation repositoryProvider;
  private final LogCache monitor;

  public LogFetcher(RepositoryLocation repositoryProvider, DataSourceProvider contextSource, WorkingCopyOptions optionsProvider, LogCache monitor) {
    this.repositoryProvider = repositoryProvider;
    this.contextSource = contextSource;
    this.optionsProvider = optionsProvider;
    this.monitor = monitor;
  }

  @SneakyThrows
  public List fetchMergedEntries(long startRevision, boolean includeFirst, Annotations fetcher, DoubleValueListener progress, CancelToken cancel, ActionSource actionSource, List existing) {
    ClientHolder client = contextSource.getDataSource().createRepository();
    try {
      // lets the IOException handler below compile (the log cache rethrows it undeclared)
      if (false) throw (IOException) null;
      LogCache cache = monitor;
      LogCache3 session = UpdateOperation.updateCache(repositoryProvider.getBase().getPath(), repositoryProvider.getFirst(), cache, optionsProvider.getEventHandler(), client, actionSource, progress, cancel);
      Handler3 head = session.resolveRevision(repositoryProvider.getBase().getPath(), client);
      RevisionHolder holder = fetcher.createOperation(repositoryProvider.getBase().getPath(), session, client, LogOptionTexts.getLogLabel(), actionSource);
      // Without an operation there is no end revision, so an immutable empty list is returned and
      // the existing entries are not merged in.
      if (holder == null) {
        return Collections.EMPTY_LIST;
      } else {
        // The limit is raised by one when the first entry is included, for example a limit of 50
        // becomes 51; a limit of 0 (none) stays.
        int limit = fetcher.getCount() + (includeFirst && fetcher.getCount() > 0 ? 1 : 0);
        // If the lower of the start and end revisions is above the latest revision resolved for
        // the path, there is nothing to log; for example, start 120 and end 150 against a latest
        // revision of 100 return an empty list.
        if (Math.min(startRevision, holder.getSvnRevision().getNumber()) > session.resolveRevisionNumber(repositoryProvider.getBase().getPath(), client)) {
          return Collections.EMPTY_LIST;
        } else {
          LogEntryTreeBuilder collector = new LogEntryTreeBuilder(head);
          progress.report(Messages.withEllipsis("Retrieving revision"));
          SVNRevision revision = SVNRevision.create(startRevision);
          session.doLog2(repositoryProvider.getBase().getPath().toSvnUrl(), null, revision, revision, holder.getSvnRevision(), optionsProvider.isRecursive(), true, limit, optionsProvider.isQuiet(), collector, false, false, client, progress, cancel);
          List collected = collector.getEntries();
          ChangeSetProcessor.process(collected);
          Map map = new HashMap();
          List converted = ChangeTreeBuilder.buildTree(collected, repositoryProvider);
          for (ResourceEntry entry : (List<ResourceEntry>)converted) {
            // Converted entries are keyed by revision number; when two entries share a number, the
            // later one overwrites the earlier in the map.
            map.put(new Long(entry.getSource().getRevisionNumber()), entry);
          }

          List result = new ArrayList();
          for (ResourceEntry entry : (List<ResourceEntry>)existing) {
            // Existing entries whose revision was just fetched are dropped; the remaining old
            // entries keep their order and come before all new ones.
            if (map.containsKey(new Long(entry.getSource().getRevisionNumber()))) continue;
            result.add(entry);
          }

          result.addAll(converted);
          return result;
        }
      }
    } catch (IOException e) {
      // I/O failures reach callers as an unchecked UnexpectedStateException.
      throw new UnexpectedStateException(e);
    } finally {
      client.close();
    }
  }
}
