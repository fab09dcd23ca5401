/*
 * Reacts to repository URLs being added or removed, but only for profiles that are SvnLocation
 * entries with auto start enabled. An added URL makes sure a server runs for the profile's
 * repository directory and location. A removed URL ends the connection on the port of the
 * location's URL.
 */
package talvatra;

public final class ServerPortHandler implements ValueObserver {

    private final RepositoryProfiles sessionSource;
    private final Registry portSink;

    public ServerPortHandler(RepositoryProfiles settingsSource, Registry portSink) {
        this.sessionSource = settingsSource;
        this.portSink = portSink;
    }

    public void onValueAdded(Handler3 url) {
        SvnLocation sr = findServerEntry(this.sessionSource, url);
        // URLs without a matching auto-start profile are ignored in both callbacks.
        if (sr == null) {
            return;
        }

        this.portSink.ensureServer(sr.getStartupSettings().getRepositoryDirectory(),
            sr.getLocation());
    }

    public void onValueRemoved(Handler3 url) {
        SvnLocation sr = findServerEntry(this.sessionSource, url);
        if (sr == null) {
            return;
        }

        this.portSink.finishConnection(sr.getLocation().toSvnUrl().getPort());
    }

    /**
     * Returns null when no profile matches, when the match is not an SvnLocation, or when auto
     * start is off.
     */
    private static SvnLocation findServerEntry(RepositoryProfiles profiles, Handler3 url) {
        RepositoryConfig profile = profiles.findProfileByUrl(url);
        if (!(profile instanceof SvnLocation)) {
            return null;
        }

        SvnLocation sr = (SvnLocation) profile;
        if (!sr.getStartupSettings().isAutoStart()) {
            return null;
        }

        return sr;
    }
}
