// Stand-in for a Subversion server of SVNKit 1.3.5's time (svnserve before 1.7), which can't be had
// here: a relay in front of the served svnserve. SVNKit 1.3.5 sends repository-absolute paths in its
// ra_svn commands (get-file, log, lock, ...); a current svnserve joins every command path to the
// session's path. The relay rewrites those paths into session-relative ones and hands everything on.
// A current svnserve answers a directory's size (none) as 18446744073709551615, a number SVNKit 1.3.5
// can't read: the relay answers it as 0.
// Start: java -cp talvatra.jar svnrelay.SvnRelay LISTEN_PORT SVNSERVE_PORT [SVNSERVE_HOST]
package svnrelay;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SvnRelay {
    /** The commands whose first parameter is a path. */
    private static final List PATH_COMMANDS = Arrays.asList(new String[] {"get-file", "get-dir", "check-path", "stat",
            "get-locations", "get-location-segments", "get-file-revs", "get-lock", "get-locks", "lock", "unlock"});
    /** The commands whose first parameter is a list of paths. */
    private static final List PATHS_COMMANDS = Arrays.asList(new String[] {"log", "get-mergeinfo"});
    /** The size a current svnserve answers for a directory (none, sent unsigned). */
    private static final String NO_SIZE = "18446744073709551615";

    public static void main(String[] args) throws IOException, InterruptedException {
        start(Integer.parseInt(args[0]), args.length > 2 ? args[2] : "localhost", Integer.parseInt(args[1]));
        System.out.println("svn relay on localhost:" + args[0] + " to svnserve at " + (args.length > 2 ? args[2] : "localhost") + ":" + args[1]);
        Thread.sleep(Long.MAX_VALUE);
    }

    /** Listens on the port (0: a free one) of localhost and relays each connection to svnserve; answers the port. */
    public static int start(int port, String host, int serverPort) throws IOException {
        ServerSocket listener = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
        acceptAll(listener, host, serverPort, new Connection() {
            public void relay(Socket client, Socket server) throws IOException {
                new SvnRelay(client, server);
            }
        });
        return listener.getLocalPort();
    }

    /** How a relay hands on the bytes of one client's connection and its connection to the server. */
    interface Connection {
        void relay(Socket client, Socket server) throws IOException;
    }

    /** Opens a connection to the server for each client the listener accepts; a server that can't be reached ends only that client's. */
    static void acceptAll(final ServerSocket listener, final String host, final int serverPort, final Connection connection) {
        daemon(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        Socket client = listener.accept();
                        try {
                            connection.relay(client, new Socket(host, serverPort));
                        } catch (IOException e) {
                            e.printStackTrace();
                            client.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private final Object lock = new Object();
    /** The repository root's path, known once the server told it; the session's path below it. */
    private String rootPath;
    private String sessionPath = "";
    /** The URL the client greeted with. */
    private String url;

    private SvnRelay(final Socket client, final Socket server) throws IOException {
        daemon(new Runnable() {
            public void run() {
                relay(client, server, true);
            }
        });
        daemon(new Runnable() {
            public void run() {
                relay(server, client, false);
            }
        });
    }

    static void daemon(Runnable work) {
        Thread thread = new Thread(work, "svn relay");
        thread.setDaemon(true);
        thread.start();
    }

    private void relay(Socket from, Socket to, boolean fromClient) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            boolean greeted = false;
            while (true) {
                Reader reader = new Reader(in, !fromClient);
                Object item = reader.item();
                byte[] raw = reader.raw.toByteArray();
                if (fromClient && !greeted) {
                    // ( version ( capabilities ) url ... ): the session's URL
                    setUrl(string(((List) item).get(2)));
                    greeted = true;
                } else if (fromClient) {
                    raw = rewrite(item, raw);
                } else if (rootPath() == null && isRepositoryInfo(item)) {
                    setRoot(path(string(((List) ((List) item).get(1)).get(1))), path(waitForUrl()));
                }
                out.write(raw);
                out.flush();
            }
        } catch (IOException closed) {
            // one side closed the connection
        } finally {
            close(from, to);
        }
    }

    static void close(Socket from, Socket to) {
        try {
            from.close();
            to.close();
        } catch (IOException ignored) {
            // closed already
        }
    }

    private void setUrl(String url) {
        synchronized (lock) {
            this.url = url;
            lock.notifyAll();
        }
    }

    private String waitForUrl() throws IOException {
        synchronized (lock) {
            while (url == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            return url;
        }
    }

    private String rootPath() {
        synchronized (lock) {
            return rootPath;
        }
    }

    private void setRoot(String root, String session) {
        synchronized (lock) {
            rootPath = root;
            sessionPath = session.substring(Math.min(root.length(), session.length()));
        }
    }

    /** The server's ( success ( uuid root-url ( capabilities ) ) ) after the authentication. */
    private static boolean isRepositoryInfo(Object item) {
        if (!(item instanceof List) || ((List) item).size() < 2 || !"success".equals(((List) item).get(0))) {
            return false;
        }
        Object params = ((List) item).get(1);
        return params instanceof List && ((List) params).size() >= 2 && ((List) params).get(0) instanceof Str
                && ((List) params).get(1) instanceof Str;
    }

    /** The command with its absolute paths made relative to the session's path. */
    private byte[] rewrite(Object item, byte[] raw) throws IOException {
        if (!(item instanceof List) || ((List) item).size() < 2 || !(((List) item).get(1) instanceof List)) {
            return raw;
        }
        Object command = ((List) item).get(0);
        List params = (List) ((List) item).get(1);
        List paths = new ArrayList();
        if ("reparent".equals(command)) {
            String session = path(string(params.get(0)));
            synchronized (lock) {
                sessionPath = session.substring(Math.min(rootPath.length(), session.length()));
            }
        } else if (PATH_COMMANDS.contains(command) && !params.isEmpty() && params.get(0) instanceof Str) {
            paths.add(params.get(0));
        } else if (PATHS_COMMANDS.contains(command) && !params.isEmpty() && params.get(0) instanceof List) {
            paths.addAll((List) params.get(0));
        }
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        int at = 0;
        for (int i = 0; i < paths.size(); i++) {
            Str path = (Str) paths.get(i);
            byte[] relative = relative(new String(path.value, "UTF-8")).getBytes("UTF-8");
            result.write(raw, at, path.start - at);
            result.write((relative.length + ":").getBytes("US-ASCII"));
            result.write(relative);
            at = path.end;
        }
        result.write(raw, at, raw.length - at);
        return result.toByteArray();
    }

    private String relative(String path) {
        String session;
        synchronized (lock) {
            session = sessionPath;
        }
        if (!path.startsWith("/")) {
            return path;
        } else if (path.equals(session) || path.equals(session + "/")) {
            return "";
        } else if (path.startsWith(session + "/")) {
            return path.substring(session.length() + 1);
        }
        return path;
    }

    /** The decoded path of an svn:// URL, without a trailing slash. */
    private static String path(String url) throws IOException {
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        String path = slash < 0 ? "" : url.substring(slash);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '%' && i + 2 < path.length()) {
                bytes.write(Integer.parseInt(path.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                bytes.write(path.substring(i, i + 1).getBytes("UTF-8"));
            }
        }
        String decoded = new String(bytes.toByteArray(), "UTF-8");
        return decoded.endsWith("/") ? decoded.substring(0, decoded.length() - 1) : decoded;
    }

    private static String string(Object item) throws IOException {
        return new String(((Str) item).value, "UTF-8");
    }

    /** A string item: its bytes and where its "length:bytes" stands in the raw item. */
    private static final class Str {
        byte[] value;
        int start;
        int end;
    }

    /**
     * Reads one item of the ra_svn protocol, keeping its raw bytes: a number, a word (as String), a
     * string (length-prefixed, skipped by length), or a list of items in parentheses (as List). In
     * the server's answers the number NO_SIZE is rewritten to 0.
     */
    private static final class Reader {
        private final InputStream in;
        private final boolean fromServer;
        final ByteArrayOutputStream raw = new ByteArrayOutputStream();

        Reader(InputStream in, boolean fromServer) {
            this.in = in;
            this.fromServer = fromServer;
        }

        private int read() throws IOException {
            int c = in.read();
            if (c < 0) {
                throw new EOFException();
            }
            raw.write(c);
            return c;
        }

        Object item() throws IOException {
            int c = read();
            while (Character.isWhitespace(c)) {
                c = read();
            }
            Object item = item(c);
            if (item instanceof List || item instanceof Str) {
                // the whitespace that ends it: the receiver waits for it
                read();
            }
            return item;
        }

        private Object item(int c) throws IOException {
            if (c == '(') {
                List list = new ArrayList();
                for (c = read(); ; c = read()) {
                    if (c == ')') {
                        return list;
                    } else if (!Character.isWhitespace(c)) {
                        list.add(item(c));
                    }
                }
            } else if (Character.isDigit(c)) {
                int start = raw.size() - 1;
                long number = c - '0';
                for (c = read(); Character.isDigit(c); c = read()) {
                    number = number * 10 + c - '0';
                }
                if (c != ':') {
                    if (fromServer && raw.size() - 1 - start == NO_SIZE.length()
                            && NO_SIZE.equals(new String(raw.toByteArray(), start, NO_SIZE.length(), "US-ASCII"))) {
                        byte[] read = raw.toByteArray();
                        raw.reset();
                        raw.write(read, 0, start);
                        raw.write('0');
                        raw.write(c);
                        return "0";
                    }
                    return Long.toString(number);
                }
                Str string = new Str();
                string.start = start;
                string.value = new byte[(int) number];
                for (int n = 0; n < number;) {
                    int got = in.read(string.value, n, (int) number - n);
                    if (got < 0) {
                        throw new EOFException();
                    }
                    n += got;
                }
                raw.write(string.value);
                string.end = raw.size();
                return string;
            }
            StringBuilder word = new StringBuilder().append((char) c);
            for (c = read(); Character.isLetterOrDigit(c) || c == '-'; c = read()) {
                word.append((char) c);
            }
            return word.toString();
        }
    }
}
