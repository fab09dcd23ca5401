/*
 * Connects to a Subversion repository through an external command whose standard streams carry the
 * protocol. open builds the command line, starts the process, wraps its streams in network
 * debug-log streams and drains its error output. It then reports the credentials it used as
 * accepted or rejected. The credentials looked up while building the command are kept in fields,
 * and acknowledgeAuth reads them afterwards, so resolving must come first. close flushes, closes,
 * destroys the process and clears all three handles.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.ISVNConnector;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryImpl;
import org.tmatesoft.svn.core.internal.wc.SVNErrorManager;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.util.SVNLogType;

public final class SshTunnelConnector implements ISVNConnector {

	public static final SettingEntry HOST_PARAM = new SettingEntry("host",
			"Host");
	public static final SettingEntry PORT_PARAM = new SettingEntry("port",
			"Port");
	public static final SettingEntry USER_PARAM = new SettingEntry("user",
			"SSH Login Name");
	public static final SettingEntry SVNSERVE_PARAM = new SettingEntry(
			"svnserve", "'svnserve' Start Command");

	/**
	 * Fills the four named placeholders in the template. The port is written in decimal, so 22
	 * becomes "22". A malformed template surfaces as ParseException.
	 */
	public static String buildTunnelCommand(String command, String host,
			int port, String user, String svnserveCommand)
			throws ParseException {
		Map params = new HashMap();
		HOST_PARAM.putInto(host, params);
		PORT_PARAM.putInto(String.valueOf(port), params);
		USER_PARAM.putInto(Formatter2.trimToEmpty(user), params);
		SVNSERVE_PARAM.putInto(svnserveCommand, params);
		return Variables.substitute(command, params);
	}

	private final CommandConfig config;

	private SVNAuthentication usernameAuth;
	private SVNAuthentication sshAuth;
	private OutputStream output;
	private InputStream input;
	private Process process;

	public SshTunnelConnector(CommandConfig config) {
		this.config = config;
	}

	/**
	 * The command is the configured program, a space, and the parameter template expanded for this
	 * URL. If starting fails, the credentials are reported as failed with the error's message and
	 * the error is rethrown. A failure while resolving happens before the try block and is not
	 * reported.
	 */
	public synchronized void open(SVNRepositoryImpl repository) throws SVNException {
		StringBuffer command = new StringBuffer();
		command.append(config.getCommand());
		command.append(" ");
		command.append(resolveTunnelCommand(repository, config.getParameters()));
		try {
			startProcess(repository, command.toString());
			acknowledgeAuth(repository, repository.getLocation(), null);
		} catch (SVNException error) {
			acknowledgeAuth(repository, repository.getLocation(), error
					.getErrorMessage());
			throw error;
		}
	}

	public InputStream getInputStream() throws IOException {
		return input;
	}

	public OutputStream getOutputStream() throws IOException {
		return output;
	}

	/**
	 * Connection is judged only by the input stream being set, and close clears it.
	 */
	public boolean isConnected(SVNRepositoryImpl repository) {
		return input != null;
	}

	/**
	 * Does nothing when no process exists. Both streams are flushed to the debug log before
	 * closing. The fields are then nulled, so isConnected reports false and a repeated close does
	 * nothing.
	 */
	public void close(SVNRepositoryImpl repository) throws SVNException {
		if (process != null) {
			if (input != null) {
				repository.getDebugLog().flushStream(input);
				SVNFileUtil.closeFile(input);
			}

			if (output != null) {
				repository.getDebugLog().flushStream(output);
				SVNFileUtil.closeFile(output);
			}

			process.destroy();
			input = null;
			output = null;
			process = null;
		}
	}

	/**
	 * Returns false unconditionally.
	 */
	public boolean isStale() {
		return false;
	}

	private void startProcess(SVNRepositoryImpl repository, String commandLine) throws SVNException {
		try {
			// Runtime.exec with a single string splits it on whitespace without honoring quotes,
			// so an argument containing spaces becomes several arguments.
			process = Runtime.getRuntime().exec(commandLine);
			input = repository.getDebugLog().createLogStream(
					SVNLogType.NETWORK, process.getInputStream());
			output = repository.getDebugLog().createLogStream(
					SVNLogType.NETWORK, process.getOutputStream());
			// consumes the tunnel's error output
			new StreamDrainer(process.getErrorStream()).start();
		} catch (IOException e) {
			// Releases anything already opened before reporting. An SVNException from close is
			// dropped so the original IOException is what gets reported, and SVNErrorManager.error
			// throws.
			try {
				close(repository);
			} catch (SVNException e1) {
			}

			SVNErrorMessage err = SVNErrorMessage.create(SVNErrorCode.EXTERNAL_PROGRAM,
					"Cannot create tunnel: ''{0}''", e.getMessage());
			SVNErrorManager.error(err, e, SVNLogType.NETWORK);
		}
	}

	/**
	 * Reports once for each credential kind that was actually looked up, keyed by host. A null
	 * error means success.
	 */
	private void acknowledgeAuth(SVNRepositoryImpl repository, SVNURL url,
			SVNErrorMessage error) throws SVNException {
		if (usernameAuth != null) {
			repository.getAuthenticationManager().acknowledgeAuthentication(
					error == null, "svn.username", url.getHost(), error,
					usernameAuth);
		}

		if (sshAuth != null) {
			repository.getAuthenticationManager().acknowledgeAuthentication(
					error == null, "svn.ssh", url.getHost(), error, sshAuth);
		}
	}

	/**
	 * The SSH login comes from svn.ssh credentials, falling back to the URL's user info, and the
	 * tunnel user comes from svn.username. For example, with URL user "user1", svn.username
	 * "user2" and no SSH credential, the result is "svnserve -t --tunnel-user user2" and the
	 * external user name is "user2". When the two names are equal, the external name is set to "".
	 */
	private String resolveTunnelCommand(SVNRepository repository, String base) throws SVNException {
		SVNURL url = repository.getLocation();
		String host = url.getHost();
		int port = url.getPort();
		String sshUserName = fetchSshUsername(url, repository
				.getAuthenticationManager());
		if (sshUserName == null) {
			sshUserName = url.getUserInfo();
		}
		StringBuffer command = new StringBuffer();
		command.append("svnserve -t");
		String tunnelUser = fetchUsername(url, repository
				.getAuthenticationManager());
		if (tunnelUser != null) {
			command.append(" --tunnel-user");
			command.append(" ");
			command.append(tunnelUser);
		}
		if (tunnelUser != null && !"".equals(tunnelUser)
				&& !tunnelUser.equals(sshUserName)) {
			((SVNRepositoryImpl) repository).setExternalUserName(tunnelUser);
		} else {
			((SVNRepositoryImpl) repository).setExternalUserName("");
		}

		try {
			return buildTunnelCommand(base, host, port, sshUserName, command
					.toString());
		} catch (ParseException e) {
			throw new SvnWrapperException("Tunnel definition could not be parse: "
					+ e.getMessage());
		}
	}

	private String fetchUsername(SVNURL url, ISVNAuthenticationManager mgr) throws SVNException {
		if (mgr == null) {
			return null;
		}

		// Stores the credential for acknowledgeAuth. A null manager returns early and leaves any
		// earlier value in place.
		usernameAuth = mgr.getFirstAuthentication("svn.username", url.getHost(),
				url);
		if (usernameAuth == null) {
			return null;
		}
		return usernameAuth.getUserName();
	}

	private String fetchSshUsername(SVNURL url, ISVNAuthenticationManager mgr) throws SVNException {
		if (mgr == null) {
			return null;
		}

		sshAuth = mgr.getFirstAuthentication("svn.ssh", url.getHost(), url);
		if (sshAuth == null) {
			return null;
		}

		return sshAuth.getUserName();
	}
}
