package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * An operation run by {@link OperationTask}: it runs with the given clients and returns the text
 * of its result.
 */
public interface LabelBuilder {
    String format(ClientHolder clientHolder, DoubleValueListener progressListener, CancelToken cancelToken) throws SVNException;
}
