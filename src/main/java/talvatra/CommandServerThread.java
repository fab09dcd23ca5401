/*
 * Serves one client connection. It reads a command name line and, for most commands, escaped path
 * lines ending at a blank line. Replies are newline-separated lines closed by an empty line. Ping,
 * exit, open-frame and get-commands are answered directly, and get-states hands the reader and
 * writer to a StateServerThread. Any other name is looked up in the command registry and
 * configured while the initialization lock is held. finish releases that lock at most once per
 * thread.
 */
package talvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

final class CommandServerThread extends SafeThread implements ChangeOptions {
    private static final Logger2 LOG = LoggerFactory2.getLogger("talvatra.server");
    private final Socket socket;
    private final CommandRegistry commandRegistry;
    private final StateCache statusCache;
    private final LocationTypeResolver locationTypeResolver;
    private final InitializationLock initLock;
    private final ServiceBundle services;
    /**
     * Set by the first finish call, so a later perform or finally block does not unlock the
     * initialization lock a second time.
     */
    private boolean finished;

    CommandServerThread(Socket socket, CommandRegistry commandRegistry,
                        StateCache statusCache, LocationTypeResolver locationTypeResolver,
                        InitializationLock initLock, ServiceBundle services) {
        super("Command-Server-Thread");
        this.socket = socket;
        this.commandRegistry = commandRegistry;
        this.statusCache = statusCache;
        this.locationTypeResolver = locationTypeResolver;
        this.initLock = initLock;
        this.services = services;
    }

    /**
     * Releases the initialization lock through finish; it does nothing if finish already ran.
     */
    public void perform() {
        finish();
    }

    protected void execute() {
        try {
            String command;
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            try {
                // Only the first line is the command; the path lines that follow are read below
                // from the same reader, so they must come from this one buffered reader.
                command = reader.readLine();
                LOG.info(new StringBuffer().append("Received '").append(command).append("'.").toString());
            } catch (IOException e) {
                socket.close();
                LOG.debug("Unexpected end of socket input during command reading.");
                return;
            }
            // Returns before the try/finally that closes the socket, so the connection stays open
            // for the StateServerThread that now owns the reader and writer.
            if ("get-states".equals(command)) {
                OutputStreamWriter writer = new OutputStreamWriter(socket.getOutputStream());
                new StateServerThread(reader, writer, statusCache, locationTypeResolver).start();
                return;
            }
            try {
                if ("ping".equals(command)) {
                    writeResponse(Collections.singletonList("ok"));
                    return;
                }
                // The client gets its reply before the navigator is refreshed and reset.
                if ("exit".equals(command)) {
                    writeResponse(Collections.singletonList("ok"));
                    services.getNavigator().refresh();
                    services.getNavigator().reset();
                    return;
                }
                List<String> paths;
                try {
                    paths = new ArrayList<>();
                    String line = reader.readLine();
                    // Paths end at the first empty line or at end of stream. Each line is
                    // unescaped before use, so a client can send a path holding characters that
                    // would break the line format.
                    while (line != null && line.length() > 0) {
                        paths.add(PropertyEscaper.unescape(line));
                        line = reader.readLine();
                    }
                } catch (IOException e) {
                    LOG.debug("Unexpected end of socket input during params reading.");
                    return;
                }
                // Built for every command that reaches this point, including those that only need
                // its common parent.
                WorkingCopyStatus status = new WorkingCopyStatus(paths, locationTypeResolver, PathMode.DEFAULT);
                if ("open-frame".equals(command)) {
                    services.getSettings().onFileSelected(status.getCommonParent(), false);
                    writeResponse(Collections.singletonList("ok"));
                    return;
                }
                if ("get-commands".equals(command)) {
                    // With no common parent there is nothing to offer commands for, so the client
                    // gets only the closing empty line.
                    if (status.getCommonParent() == null) {
                        writeResponse(Collections.EMPTY_LIST);
                        return;
                    }
                    // While another command holds the lock, the reply is an empty list instead of
                    // a wait for the lock.
                    if (initLock.isLocked()) {
                        LOG.warn("Initialization lock set.");
                        writeResponse(Collections.EMPTY_LIST);
                        return;
                    }
                    List<String> commands = commandRegistry.getCommands(status);
                    writeResponse(commands);
                    return;
                }
                ServerCommand command2 = commandRegistry.findFactory(command);
                if (command2 == null) {
                    LOG.warn(new StringBuffer().append("Ignoring unknown command '").append(command).append("'.").toString());
                } else {
                    // Taken before configuring the command and released in the finally block
                    // through finish. While held, get-commands requests answer with an empty list.
                    initLock.lock();
                    try {
                        LOG.debug(new StringBuffer().append("Executing '").append(command).append("'.").toString());
                        Monitor monitor = resolveContext(status);
                        // No common parent means no monitor; the finally block still releases the
                        // lock.
                        if (monitor == null) {
                            return;
                        }
                        command2.configure(status, new ClientAdapterContext(monitor, services), this, monitor, LOG);
                    } finally {
                        LOG.info(new StringBuffer().append("Finished execution of '").append(command).append("'.").toString());
                        finish();
                    }
                    // Closing the reader also closes the socket's input; the outer finally closes
                    // the socket itself.
                    reader.close();
                }
            } finally {
                // Runs for every path after the get-states branch, including the early returns, so
                // each request ends with the socket closed.
                socket.close();
            }
        } catch (IOException e2) {
            LOG.warn(e2.getMessage());
        }
    }

    /**
     * Writes each entry followed by a newline, then one more newline as the end marker. For
     * example, ["ok"] is sent as "ok\n\n", and an empty or null list as "\n". Closing the writer
     * closes the socket's output stream, so one response ends the exchange.
     */
    private void writeResponse(List<String> paths) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        try {
            if (paths != null) {
                for (String path : paths) {
                    writer.write(path);
                    writer.write("\n");
                }
            }
            writer.write("\n");
        } finally {
            writer.close();
        }
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        initLock.unlock();
    }

    /**
     * Returns null only when the paths have no common parent. Otherwise it prefers the best
     * matching monitor in the workspace group. Failing that, it builds a new one from the resolved
     * location, or from the raw path when resolution fails or yields null.
     */
    private Monitor resolveContext(WorkingCopyStatus status) {
        File path = status.getCommonParent();
        if (path == null) {
            return null;
        }
        Monitor monitor = ChangeUtil.findBestMatch(services.getWorkspace().getGroup(), path, false);
        if (monitor == null) {
            File resolved = null;
            try {
                // Any exception from the resolver is swallowed; the fallback below then uses the
                // unresolved path.
                resolved = UrlResolver.resolve(path, true);
            } catch (Exception e) {
            }
            if (resolved == null) {
                resolved = path;
            }
            monitor = Monitor.create(resolved, services.getProjectDefaults());
        }
        return monitor;
    }
}
