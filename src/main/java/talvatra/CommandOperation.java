/*
 * Unit of work that is given a context, a client, a progress listener and a cancel token; it may
 * throw SVNException.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public interface CommandOperation {
   void execute(Context context, ClientHolder client, DoubleValueListener listener, CancelToken cancel) throws SVNException;
}
