/*
 * Picks a repository configuration class by the URL's protocol: http, https, svn and svn+ssh each
 * get their own type, built from the host, the repository path string, the port and the user info.
 * Protocol matching is exact and case-sensitive, and any other protocol ends in an exception that
 * names it.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class RepositoryAccessFactory {

    // Class methods
    //--------------

    public static RepositoryConfig create(Config config, Handler3 uriSpec) throws SVNException {
        if (uriSpec.getProtocol().equals("http")) {
            return new HttpLocation(
                    config,
                    uriSpec.getHost(),
                    uriSpec.getRepoPath().toPathString(),
                    uriSpec.getPort(),
                    uriSpec.getUserInfo());
        }
        else if (uriSpec.getProtocol().equals("https")) {
            return new DiffModel3(
                    config,
                    uriSpec.getHost(),
                    uriSpec.getRepoPath().toPathString(),
                    uriSpec.getPort(),
                    uriSpec.getUserInfo());
        }
        else if (uriSpec.getProtocol().equals("svn")) {
            return new SvnLocation(
                    config,
                    uriSpec.getHost(),
                    uriSpec.getRepoPath().toPathString(),
                    uriSpec.getPort(),
                    uriSpec.getUserInfo());
        }
        else if (uriSpec.getProtocol().equals("svn+ssh")) {
            // For svn+ssh the user name is not passed to the constructor; the boolean argument
            // only says whether one was given, and the name, null included, is set on the
            // connector afterwards.
            String userName = uriSpec.getUserInfo();
            FileListModel location = new FileListModel(config, uriSpec.getHost(), uriSpec.getRepoPath().toPathString(),
                    uriSpec.getPort(), userName != null);
            location.getConnector().setLoginName(userName);

            return location;
        }
        else {
            throw new SvnWrapperException("Don't know protocol '" + uriSpec.getProtocol() + "'.");
        }
    }
}
