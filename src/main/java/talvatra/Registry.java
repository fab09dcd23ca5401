/*
 * Starts, shares and stops local svnserve processes, one entry per port in runningServers.
 * ensureServer reuses a port's entry after checking that it serves the same repository, or
 * launches one, and then retains it. finishConnection releases it, and a forced stop waits until
 * no references remain. Repository identity is root plus UUID, learned by running a temporary
 * svnserve on a free port against the directory. ensureServer, finishConnection, stopProcess and
 * stopAll work under the runningServers lock.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNAuthenticationException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import lombok.SneakyThrows;

/**
 * Keeps track of running svnserve instances.
 */
public final class Registry {

  private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.svnserve");
  /**
   * The property is in seconds; the default 3 gives 3000 ms.
   */
  private static final int SERVE_TIMEOUT_MS = IntegerProperty.getIntegerProperty("talvatra.svnserve.timeout", new Integer(3)).intValue() * 1000;
  /**
   * Number of waits between connection attempts in startProcess, which makes one more attempt than
   * this.
   */
  private static final int CONNECT_RETRIES = IntegerProperty.getIntegerProperty("talvatra.svnserve.connectRetries", new Integer(5)).intValue();

  /**
   * Maps a port number to its ProcessEntry. An entry with a null process stands for a server that
   * was already running, which stopProcess removes without destroying.
   */
  private final Map runningServers = new HashMap();
  /**
   * Root and UUID infos learned for ports that already had an entry, so later URLs under the same
   * root skip the temporary server.
   */
  private final Set knownRepositories = new HashSet();
  private final Set connectErrorPorts = new HashSet();
  private final SvnExecutables svnserveLocator;

  public Registry(SvnExecutables identifyLocator) {
    this.svnserveLocator = identifyLocator;
    // The static shutdown method force-stops every entry through stopAll.
    Runtime.getRuntime().addShutdownHook(new TaskAdapter(this));
  }

  public void connect(File dir, boolean connectAutomatic, Handler3 url) {
    int port = url.toSvnUrl().getPort();

    // Any entry on the port is stopped first; with connectAutomatic false the stop does not wait
    // for other users to release it.
    stopServer(port, connectAutomatic);
    ensureServer(dir, url);
    finishConnection(port);
  }

  /**
   * Does nothing when the port has no entry.
   */
  public void stopServer(int port, boolean force) {
    ProcessEntry r = (ProcessEntry) runningServers.get(new Integer(port));

    if (r == null) {
      return;
    }

    stopProcess(r, force);
  }

  public void ensureServer(File dir, Handler3 url) {
    int port = url.toSvnUrl().getPort();
    LOG.trace("Begin connection at " + port + " for " + dir);

    synchronized (runningServers) {
      ProcessEntry r = (ProcessEntry) runningServers.get(new Integer(port));

      if (r == null) {
        r = launchServer(port, dir, url);
        runningServers.put(new Integer(port), r);
      } else {
        // A known info whose URL is an ancestor of the requested one is taken as a match, and no
        // further check is made.
        RepositoryUrl2 restored = findMatchingInfo(knownRepositories, url);

        if (restored == null) {
          RepositoryUrl2 created = determineRepositoryInfo(svnserveLocator.getSvnserveExecutable(), dir, url);
          knownRepositories.add(created);

          RepositoryUrl2 detected = fetchRepositoryInfo(url);

          // Throws only when a detection exists, neither info is pegless, and the two differ.
          if (!created.isPegless() && detected != null && !detected.isPegless() && !created.equals(detected)) {
            throw new UnexpectedStateException("The svnserve-process running at port " + port + " serves a different repository.");
          }
        }
      }

      // Counts this connection as a user of the entry; finishConnection must release it, or a
      // forced stop keeps waiting.
      r.retain();
    }
  }

  public void finishConnection(int port) {
    LOG.trace("Finish connection at " + port);

    synchronized (runningServers) {
      final Object o = runningServers.get(new Integer(port));
      final ProcessEntry r = (ProcessEntry) o;
      // Releasing a port with no entry fails here.
      Guard.requireNonNull(r);
      r.release();
    }
  }

  private void stopAll() {
    synchronized (runningServers) {
      // Iterates a copy of the keys because stopProcess removes entries from the map during the
      // loop.
      Set ids = new HashSet(runningServers.keySet());

      for (Iterator it = ids.iterator(); it.hasNext();) {
        final Integer id = (Integer) it.next();
        ProcessEntry r = (ProcessEntry) runningServers.get(id);
        stopProcess(r, true);
      }
    }
  }

  private ProcessEntry launchServer(int port, File dir, Handler3 url) {
    File svnserve = svnserveLocator.getSvnserveExecutable();

    if (svnserve == null) {
      throw new UnexpectedStateException("No 'svnserve'-executable specified for automatic startup.");
    }

    // Learns root and UUID by serving dir on a spare port, before probing the requested port.
    RepositoryUrl2 restored = determineRepositoryInfo(svnserve, dir, url);
    Guard.requireNonNull(restored);

    // Non-null means something already answers on the requested port. Null means nothing does, so
    // a new process is started.
    RepositoryUrl2 created = fetchRepositoryInfo(url);

    if (created != null) {
      // An unidentifiable server is reported only once per port. Later calls accept it without the
      // equals check.
      if (created.isPegless() && !connectErrorPorts.contains(new Integer(port))) {
        connectErrorPorts.add(new Integer(port));
        throw new UnexpectedStateException("There is already another svnserve-process running at port " + port +
                               ", but its UUID can't be determined. " +
                               "This may be OK but and just mean that there is no anonymous READ-access. " +
                               "But if you should have troubles with subsequent SVN operations then consider to shut down this svnserve.");
      }

      if (!created.isPegless() && !created.equals(restored)) {
        throw new UnexpectedStateException("There is already another svnserve-process running at port " + port + ", but it serves a different repository.");
      }

      LOG.debug("Found running svnserve at " + port + " for " + dir);
      // A null process marks the server as not started here, so stopping the entry never destroys
      // it.
      return new ProcessEntry(port, null);
    }

    Process process = startProcess(svnserve, dir, port, url);
    return new ProcessEntry(port, process);
  }

  private void stopProcess(ProcessEntry r, boolean force) {
    LOG.debug("Stopping svnserve at " + r.getId() + " (force=" + force + ")");
    Guard.requireNonNull(r);

    synchronized (runningServers) {
      if (force) {
        // Loops until the entry is no longer referenced, waiting through EdtCheck.waitOn on the
        // runningServers monitor between checks.
        while (r.isReferenced()) {
          LOG.debug("Waiting for locked entry at " + r.getId());
          EdtCheck.waitOn(runningServers);
        }
      }

      Process process = r.getProcess();

      if (process != null) {
        // Sleeps one second before destroying and half a second after, with the lock still held.
        EdtCheck.sleepSeconds(1.0);
        process.destroy();
        EdtCheck.sleepSeconds(0.5);
      }

      runningServers.remove(new Integer(r.getId()));
    }
  }

  private static RepositoryUrl2 determineRepositoryInfo(File svnserve, File dir, Handler3 url) {
    // 3690 is the standard svnserve port; the scan starts there and moves upward.
    int port = findFreePort(3690);
    Process process = startProcess(svnserve, dir, port, url);

    try {
      RepositoryUrl2 result = fetchRepositoryInfo(RepositoryUrl2.withPort(url, port));

      if (result == null) {
        throw new UnexpectedStateException("Can't determine root/UUID for " + port + " for " + url + " at " + dir + ". Probably access restricted.");
      }

      // Rebased to the requested URL's port so that it compares equal with what that port reports
      // for the same repository.
      return RepositoryUrl2.withPort(result, url.toSvnUrl().getPort());
    } finally {
      // The temporary server is destroyed whether the probe succeeded or threw.
      process.destroy();
    }
  }

  private static RepositoryUrl2 fetchRepositoryInfo(Handler3 url) {
    SVNRepository repository = createRepository(url);

    try {
      return RepositoryUrl2.of(Handler3.fromSvnUrl(repository.getRepositoryRoot(true)), repository.getRepositoryUUID(true));
    } catch (SVNAuthenticationException e) {
      // An authentication failure still shows that a server answers; the info is then built from
      // the URL alone.
      return RepositoryUrl2.of(url);
    } catch (SVNException e) {
      // Any other failure counts as no server answering.
      return null;
    } finally {
      repository.closeSession();
    }
  }

  /**
   * SneakyThrows lets the checked SVNException from the factory escape without a throws clause.
   */
  @SneakyThrows
  private static SVNRepository createRepository(Handler3 url) {
    SVNRepository repository = SVNRepositoryFactory.create(url.toSvnUrl());
    repository.setAuthenticationManager(new TimeoutAuthManager(null, null));
    return repository;
  }

  /**
   * Binds and closes each port in turn, trying ports up to 65534. For example, with 3690 and 3691
   * busy it returns 3692.
   */
  private static int findFreePort(int startFrom) {
    for (int i = startFrom; i < 65535; i++) {
      try {
        ServerSocket socket = new ServerSocket(i);
        socket.close();
        return i;
      } catch (IOException e) {
        // Port in use, try the next one
      }
    }

    throw new UnexpectedStateException("Can't find free local port");
  }

  private static Process startProcess(File svnserve, File dir, int port, Handler3 url) {
    LOG.debug("Starting svnserve '" + svnserve + "' at " + port + " for " + dir);

    try {
      // svnserve runs with -d and -r, serving dir as root on the chosen port; in the foreground, so that destroying the process ends it.
      Process process = Runtime.getRuntime().exec(new String[]{svnserve.getAbsolutePath(), "-d", "--foreground", "-r", dir.getAbsolutePath(), "--listen-port", String.valueOf(port)}, null, null);
      Handler3 modUrl = RepositoryUrl2.withPort(url, port);

      // With the defaults, 3000 ms and 5 retries give up to six attempts with 0.6 s waits between
      // them.
      for (int i = 0; i <= CONNECT_RETRIES; i++) {
        SVNRepository repository = createRepository(modUrl);
        try {
          repository.testConnection();
          return process;
        } catch (SVNAuthenticationException e) {
          // An authentication failure means the server is up, so it counts as connected.
          return process;
        } catch (SVNException e) {
          // Not reachable yet, retry: the retries spread over the serve timeout.
          EdtCheck.sleepSeconds(SERVE_TIMEOUT_MS / 1000.0 / CONNECT_RETRIES);
        } finally {
          repository.closeSession();
        }
      }

      // The process is destroyed before failing so that no unreachable server stays behind.
      process.destroy();
      throw new UnexpectedStateException("Can't connect to freshly started svnserve process at port " + port + ".");
    } catch (IOException e) {
      throw new UnexpectedStateException(e);
    } catch (IllegalArgumentException e) {
      throw new UnexpectedStateException(e);
    }

  }

  /**
   * Returns the first known info whose URL is an ancestor of url. The set is a HashSet, so with
   * several matches the one returned is not fixed.
   */
  private static RepositoryUrl2 findMatchingInfo(Set urls, Handler3 url) {
    for (Iterator it = urls.iterator(); it.hasNext();) {
      RepositoryUrl2 repositoryUrl = (RepositoryUrl2) it.next();

      if (repositoryUrl.getUrl().isAncestorOf(url)) {
        return repositoryUrl;
      }
    }

    return null;
  }

  static void shutdown(Registry r) {
    r.stopAll();
  }

  static int getTimeoutMs() {
    return SERVE_TIMEOUT_MS;
  }

}
