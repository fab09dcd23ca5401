/*
 * Runs a command server on the loopback address in its own thread, and offers static client calls
 * that reach an already running server. The constructor registers the command handlers and then
 * starts the thread. execute binds the first free port from 4321 upward, writes that port number
 * to a port file in the config directory, and hands each connection to a CommandServerThread.
 * Clients read the port file and send one command line, one escaped line per parameter and an
 * empty line. A call counts as a success only if the reply is exactly one line reading "ok".
 */
package talvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Local socket server that receives commands from other instances.
 */
public final class CommandServer extends SafeThread {
	private final ServiceBundle owner;
	private final CommandRegistry recorder;
	private final LocationTypeResolver processor;
	private final StateCache commandRegistry;

	public static boolean openFrame(String project) {
		try {
			// A null project sends open-frame with no parameter lines.
			return send(readPort(), "open-frame", project != null ? new String[]{project} : new String[]{});
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void exit() {
		try {
			send(readPort(), "exit", new String[]{""});
		} catch (IOException e) {
			// If sending exit fails with an IOException, a ping is tried instead and its failures
			// are ignored.
			try {
				ping();
			} catch (Exception e1) {
				// ignore
			}
		}
	}

	public static boolean ping() {
		try {
			return send(readPort(), "ping", new String[]{""});
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static File getLockFile() {
		return new File(getConfigDir(), "_lock_");
	}

	public static boolean send(int port, String command, String[] parameters) throws IOException {
		Socket socket = new Socket("127.0.0.1", port);
		try {
			PrintWriter halfPrinter = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));
			try {
				BufferedReader halfReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				try {
					// The request is the command, then one escaped line per parameter, then the
					// empty line written below.
					halfPrinter.println(command);
					for (String parameter : parameters) {
						halfPrinter.println(PropertyEscaper.escapeKey(parameter, true));
					}
					// terminate command
					halfPrinter.println("");
					halfPrinter.flush();

					// now read response
					List lines = new ArrayList();
					String line = halfReader.readLine();
					// The reply is collected up to the first empty line or the end of the stream.
					while (line != null && !"".equals(line)) {
						lines.add(line);
						line = halfReader.readLine();
					}

					// For example, replies "ok" then "" give one line and true, while "ok" then
					// "done" give two lines and false.
					return lines.size() == 1 && lines.get(0).equals("ok");
				} finally {
					// The reader, writer and socket are closed in reverse order of opening, each
					// in its own finally block.
					halfReader.close();
				}
			} finally {
				halfPrinter.close();
			}
		} finally {
			socket.close();
		}
	}

	public CommandServer(ServiceBundle owner) {
		super("Command-Server");
		this.owner = owner;
		this.commandRegistry = new StateCache();
		this.recorder = new CommandRegistry();
		this.processor = new LocationTypeResolver(owner.getDialogs().getDriveApplicabilities());
		// Every handler is registered before start() below, so the shared recorder is filled
		// before the server thread runs.
		AddCommand.register(this);
		AnnotateServerCommand.register(this);
		CompareAction.register(this);
		IgnoreServerCommand.register(this);
		LockCommand.register(this);
		LogServerCommand.register(this);
		RemoveCommand.register(this);
		RenameCommand.register(this);
		RevertCommand.register(this);
		RevisionGraphAction.register(this);
		UnlockCommand.register(this);

		start();
	}

	protected void execute() throws IOException {
		// If 4321 is taken, the search moves up one port at a time.
		ServerSocket serverSocket = bindFreeLocalPort(4321);
		
		LoggerFactory2.getLogger("talvatra.server").info("Server is connected to " + serverSocket.getLocalPort() + ".");

		File portFile = getPortFile();
		// The port is written and the file is closed before the lock is taken, so readPort can
		// find the port.
		PrintWriter out = new PrintWriter(new FileWriter(portFile));
		try {
			out.println(serverSocket.getLocalPort());
		} finally {
			out.close();
		}
		
		// The lock file sits next to the port file with ".lock" appended, for example "port.lock".
		FileLockHolder.acquire(new File(portFile.getPath() + ".lock"), null);

		InitializationLock locker = new InitializationLock();
		while (true) {
			Socket socket = serverSocket.accept();
			
			LoggerFactory2.getLogger("talvatra.server").debug("Accepted connection");
			
			// Each connection is handled on its own thread, sharing one InitializationLock, so accept() is
			// not blocked by slow clients.
			new CommandServerThread(socket, recorder, commandRegistry, processor, locker, owner).start();
		}
	}

	public MergeInfo getSettings() {
		return owner.getViewModel();
	}

	public void addCommand(String command, ServerCommand frame, String title, String message) {
		recorder.record(command, frame, title, message);
	}

	private ServerSocket bindFreeLocalPort(int desiredPort) {
		for (int port = desiredPort; port < 65535; port++) {
			try {
				InetAddress address = InetAddress.getByName("127.0.0.1");
				return new ServerSocket(port, 50, address);
			} catch (IOException e) {
				// ignore
			}
		}
		throw new UnexpectedStateException("Can't find free local port");
	}

	private static File getConfigDir() {
		// On macOS the directory is Library/Preferences/TalvaTra under the home directory;
		// elsewhere it is .talvatra. It is created when missing, and a failed mkdirs fails the
		// guard.
		File configDir = new File(System.getProperty("user.home"),
				Platform.isMacOs() ? "Library/Preferences/TalvaTra" : ".talvatra");
		if (!configDir.isDirectory()) {
			Guard.checkCondition(configDir.mkdirs());
		}
		return configDir;
	}

	private static int readPort() throws IOException {
		File portFile = getPortFile();
		BufferedReader reader = new BufferedReader(new FileReader(portFile));
		try {
			// The first line must be a decimal port number. An empty file or a non-numeric line
			// makes parseInt throw NumberFormatException, which openFrame, exit and ping do not
			// catch.
			return Integer.parseInt(reader.readLine());
		} finally {
			reader.close();
		}
	}

	private static File getPortFile() {
		// On Unix the file name carries the host name, so a host called box uses box.port. Other
		// platforms share a single file named port.
		if (Platform.isUnix()) {
			return new File(getConfigDir(), HostNameProvider.getHostName2() + ".port");
		} else {
			return new File(getConfigDir(), "port");
		}
	}
}
