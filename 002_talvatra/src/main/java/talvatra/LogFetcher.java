package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.wc.SVNRevision;

final class LogFetcher {
  private final DataSourceProvider contextSource;
  private final OptionsProvider optionsProvider;
  private final RepositoryLocation repositoryProvider;
  private final LogCache monitor;

  public LogFetcher(RepositoryLocation repositoryProvider, DataSourceProvider contextSource, OptionsProvider optionsProvider, LogCache monitor) {
    this.repositoryProvider = repositoryProvider;
    this.contextSource = contextSource;
    this.optionsProvider = optionsProvider;
    this.monitor = monitor;
  }

  /**
   * Fetches log entries from startRevision and merges them into existing; a fetched entry replaces
   * any existing entry with the same revision number.
   */
  public List fetchMergedEntries(long startRevision, boolean includeFirst, EntryFetcher fetcher, DoubleValueListener progress, CancelToken cancel, ActionSource actionSource, List existing) {
    ClientHolder client = contextSource.getDataSource().createRepository();
    try {
      LogCache cache = monitor;
      LogSession session = LogSessionFactory.create(repositoryProvider.getBase().getBase(), repositoryProvider.getFirst(), cache, optionsProvider.getRevisionFilter(), client, actionSource, progress, cancel);
      Handler3 head = session.getStartRevision(repositoryProvider.getBase().getBase(), client);
      RevisionHolder holder = fetcher.fetch(repositoryProvider.getBase().getBase(), session, client, Revisions.head(), actionSource);
      // An empty list is returned when the fetcher resolves no revision.
      if (holder == null) {
        return Collections.EMPTY_LIST;
      } else {
        // The limit is raised by one when the first entry is included, for example a limit of 50
        // becomes 51.
        int limit = fetcher.getLimit() + (includeFirst ? 1 : 0);
        // Nothing is fetched when the lower of the start and resolved revisions lies past the
        // session's end revision.
        if (Math.min(startRevision, holder.getSvnRevision().getNumber()) > session.getEndRevision(repositoryProvider.getBase().getBase(), client)) {
          return Collections.EMPTY_LIST;
        } else {
          EntryCollector collector = new EntryCollector(head);
          progress.report(Messages.withEllipsis("Retrieving revision"));
          SVNRevision revision = SVNRevision.create(startRevision);
          session.fetch(repositoryProvider.getBase().getBase().getBase(), null, revision, revision, holder.getSvnRevision(), optionsProvider.getOptions(), true, limit, optionsProvider.getPaths(), collector, false, false, client, progress, cancel);
          List collected = collector.getEntries();
          Sorter.sort(collected);
          Map map = new HashMap();
          List converted = EntryConverter.convert(collected, repositoryProvider);
          for (ResourceEntry entry : (List<ResourceEntry>)converted) {
            map.put(new Long(entry.getSource().getRevisionNumber()), entry);
          }

          List result = new ArrayList();
          for (ResourceEntry entry : (List<ResourceEntry>)existing) {
            // Existing entries whose revision was fetched again are dropped, so each revision
            // number appears only once.
            if (map.containsKey(new Long(entry.getSource().getRevisionNumber()))) continue;
            result.add(entry);
          }

          // Fetched entries come after the retained existing ones, so the result is not sorted as
          // a whole.
          result.addAll(converted);
          return result;
        }
      }
    } catch (IOException e) {
      throw new UnexpectedStateException(e);
    } finally {
      // The repository client is always closed, including on early returns and on failure.
      client.close();
    }
  }
}
