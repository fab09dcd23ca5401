/*
 * Chooses the revisions SVNKit uses for each external. With relocation off, every external keeps
 * its own revision and its parent's revision. With relocation on, only externals whose URL lies
 * under the repository root keep them. Other externals take the parent's peg revision in place of
 * their own.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNExternalsHandler;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class ExternalsHandler implements ISVNExternalsHandler {
    private final boolean relocateExternals;
    private final Handler3 repositoryRoot;

    public ExternalsHandler(boolean relocateExternals, Handler3 repositoryRoot) {
        this.relocateExternals = relocateExternals;
        this.repositoryRoot = repositoryRoot;
    }

    public SVNRevision[] handleExternal(File path, SVNURL externalsURL, SVNRevision externalsRevision, SVNRevision parentExternalsRevision, String externalsDefinitionString, SVNRevision parentExternalsPegRevision) {
        if (!relocateExternals) {
            return new SVNRevision[]{externalsRevision, parentExternalsRevision};
        } else {
            try {
                if (repositoryRoot != null && repositoryRoot.isAncestorOf(Handler3.fromSvnUrl(externalsURL))) {
                    return new SVNRevision[]{externalsRevision, parentExternalsRevision};
                }
            } catch (SVNException e) {
                // The SVNException from URL conversion is rethrown unchecked, because this method
                // declares no checked exceptions.
                throw new UnexpectedStateException(e);
            }
            // Reached with relocation on when there is no repository root or when the external
            // lies outside it.
            return new SVNRevision[]{parentExternalsPegRevision, parentExternalsRevision};
        }
    }
}
