/*
 * Produces SSL client authentications for a URL's profile and remembers which profile each
 * authentication belongs to until it is released. getAuthentication finds or creates the profile
 * and, while its connector's status is unknown, asks for confirmation through a panel. It then
 * builds the authentication from the connector's certificate and a password from its callback.
 * releaseAuthentication removes that mapping, sets the status from the accepted flag and stores
 * the password per connector. Confirmation and creation run under the profile's own lock, so
 * concurrent requests for one profile go one at a time.
 */
package talvatra;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.auth.SVNSSLAuthentication;

public final class SslAuthenticationManager {
	private final Map sessionsByAuthentication;
	private final Map storedPasswords;
	private final ProfileRegistry sessionStore;
	private final ActionSource authenticator;

	public SslAuthenticationManager(final ProfileRegistry sessionStore,
			final ActionSource authenticator) {
		this.sessionsByAuthentication = Collections.synchronizedMap(new HashMap());
		this.storedPasswords = Collections.synchronizedMap(new HashMap());
		this.sessionStore = sessionStore;
		this.authenticator = authenticator;
	}

	public SVNSSLAuthentication getAuthentication(final Handler3 url,
			final boolean previousAuthenticationFailed) throws SVNCancelException {
		final DiffModel3 htsLocation = (DiffModel3) sessionStore.findOrCreateProfile(url);
		final SslConnector session = htsLocation.getConnector();

		// After a failed attempt the status is reset, so that trust is asked for again.
		if (previousAuthenticationFailed) {
			session.setStatus(Status.unknown);
		}

		SVNSSLAuthentication result;
		synchronized (htsLocation.getLock()) {
			promptTrust(htsLocation);

			result = createAuthentication(session, sessionStore, authenticator);
			sessionsByAuthentication.put(result, htsLocation);
		}

		return result;
	}

	public RepositoryConfig releaseAuthentication(final SVNSSLAuthentication authentication,
			final String password, final boolean accepted) {
		final DiffModel3 result = (DiffModel3) sessionsByAuthentication.remove(authentication);
		// An authentication that was not handed out here, or was already released, yields null and
		// changes nothing.
		if (result == null) {
			return null;
		}

		final SslConnector session = result.getConnector();
		// A rejection resets the status to unknown, so the next getAuthentication prompts again;
		// acceptance sets it to acknowledged, which skips the prompt.
		session.setStatus(accepted ? Status.acknowledged : Status.unknown);

		storedPasswords.put(result.getConnector(), password);
		return result;
	}

	private void promptTrust(final DiffModel3 htsLocation) throws SVNCancelException {
		final SslConnector session = htsLocation.getConnector();
		// Any status other than unknown skips the prompt.
		if (session.getStatus() != Status.unknown) {
			return;
		}

		final DiffPanel panel = (DiffPanel) EdtCheck.callOnEdt(new EntryFactory(this, htsLocation,
				session));

		// Declining aborts the request with a CANCELLED SVNCancelException; confirming moves the
		// status to pending until release.
		if (!MessageDialogs.confirm(panel, authenticator)) {
			throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED,
					"Authentication cancelled"));
		}

		session.setStatus(Status.pending);
	}

	private static SVNSSLAuthentication createAuthentication(final SslConnector session,
			final ProfileRegistry authStorage, final ActionSource authenticator) {
		try {
			final Callback3 callback = session.getCallback();

			// When a certificate is set and its callback cannot retry, the password is first
			// copied from another profile that has the same certificate and a retryable callback.
			if ((session.getCertificate() != null) && !callback.canRetry()) {
				applyStoredCredentials(session, authStorage);
			}

			final String certificatePassword = callback.formatValue(new ModelWrapper(
					authenticator), authenticator);
			return new SVNSSLAuthentication(session.getCertificate(), certificatePassword, false);
		} catch (PasswordAccessCancelledException e) {
			return null;
		}
	}

	private static void applyStoredCredentials(final SslConnector instance,
			final ProfileRegistry authStorage) {
		for (Iterator it = authStorage.getProfiles().iterator(); it.hasNext();) {
			final RepositoryConfig config = (RepositoryConfig) it.next();
			// Only DiffModel3 profiles are searched; the first one that matches supplies its
			// password and the loop stops.
			if (!(config instanceof DiffModel3)) {
				continue;
			}

			final DiffModel3 htsLocation = (DiffModel3) config;
			final SslConnector candidate = htsLocation.getConnector();
			if (candidate.getCertificate() == null
					|| !candidate.getCallback().canRetry()
					|| !CompareUtils.equalsNullSafe(candidate.getCertificate(),
							instance.getCertificate())) {
				continue;
			}

			try {
				final Callback3 callback = instance.getCallback();
				final String password = candidate.getCallback().formatValue(null, null);
				callback.store(password, callback.canCancel(), null, null);
			} catch (PasswordAccessCancelledException e) {
				// Cancellation while reading a stored password is rethrown unchecked, unlike in
				// createAuthentication, where it yields null.
				throw new UnexpectedStateException(e);
			}

			break;
		}
	}

	static Map getStoredPasswords(final SslAuthenticationManager instance) {
		return instance.storedPasswords;
	}

	static ActionSource getAuthenticator(final SslAuthenticationManager instance) {
		return instance.authenticator;
	}

}
