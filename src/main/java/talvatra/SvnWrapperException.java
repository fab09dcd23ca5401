package talvatra;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;

/**
 * {@link SVNException} implementation that wraps other exceptions.
 */
public final class SvnWrapperException extends SVNException {

	/**
	 * Create a new SVN exception with the passed message.
	 */
	public SvnWrapperException(String message) {
		super(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, message));
	}

	/**
	 * Create a new SVN exception from a base exception.
	 */
	public SvnWrapperException(Throwable t) {
		// The cause's message becomes the SVN error message and the cause is kept; both
		// constructors use SVNErrorCode.UNKNOWN.
		this(t.getMessage(), t);
	}

	private SvnWrapperException(String message, Throwable t) {
		super(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, message), t);
	}
}
