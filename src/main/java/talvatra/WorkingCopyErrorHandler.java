/*
 * Callbacks reporting a failed add, update or delete of a file, together with its SVNKit error
 * message.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNErrorMessage;

public interface WorkingCopyErrorHandler {
	void onAddFailure(final File file, final SVNErrorMessage errorMessage);

	void onUpdateFailure(final File file, final SVNErrorMessage errorMessage);

	void onDeleteFailure(final File file, final SVNErrorMessage errorMessage);
}
