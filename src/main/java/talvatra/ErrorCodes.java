/*
 * Holds an extra Subversion error code, numbered 130000 with subcode 0, for cache errors.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNErrorCode;

final class ErrorCodes extends SVNErrorCode {
    public static final SVNErrorCode cacheError = new ErrorCodes(130000, 0, "Cache error");

    private ErrorCodes(int code, int subcode, String message) {
        super(code, subcode, message);
    }
}
