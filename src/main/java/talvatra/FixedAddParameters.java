package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.wc.ISVNAddParameters;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Add parameters that answer every file with inconsistent line endings with the one action
 * configured in the client options.
 */
final class FixedAddParameters implements ISVNAddParameters {
    private final ISVNAddParameters.Action action;

    private FixedAddParameters(ISVNAddParameters.Action action) {
        this.action = action;
    }

    public static void install(SVNWCClient client, MergeSettings2 options) {
        client.setAddParameters(new FixedAddParameters(options.getAddAction()));
    }

    public ISVNAddParameters.Action onInconsistentEOLs(File file) {
        return this.action;
    }
}
