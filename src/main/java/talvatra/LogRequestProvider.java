/*
 * Builds a repository pool factory on demand from the default timeouts, the shared debug logger
 * and the action source of the first stored request, passing them with the owning refresh task to
 * its session helper.
 */
package talvatra;

import java.util.List;

class LogRequestProvider implements DataSourceProvider
{
    /**
     * Elements must be ContextHolder instances, because getDataSource casts the first one.
     */
    final List requests;
    final EntryRefreshTask owner;

    LogRequestProvider(EntryRefreshTask owner, List requests)
    {
        this.owner = owner;
        this.requests = requests;
    }

    public RepositoryPoolFactory getDataSource()
    {
        TimeoutSettings timeout = EntryRefreshTask.defaultTimeouts();

        // Only the first request's action source is used. An empty list throws
        // IndexOutOfBoundsException.
        ActionSource request = ((ContextHolder) requests.get(0)).getSource();
        SvnDebugLogger logger = SvnDebugLogger.getInstance();

        return EntryRefreshTask.createSessionFor(owner, timeout, logger, request);
    }
}
