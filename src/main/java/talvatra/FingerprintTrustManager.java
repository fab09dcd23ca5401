package talvatra;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.tmatesoft.svn.core.internal.util.SVNSSLUtil;

/**
 * Trusts a server by the fingerprint of the first certificate in its chain, compared with the one
 * fingerprint stored for this location.
 */
public final class FingerprintTrustManager implements X509TrustManager {
	private final PairPredicate store;
	private final DiffModel3 certificateContext;

	public FingerprintTrustManager(DiffModel3 paramHTTPSCertificateContext, PairPredicate paramFingerprintPolicy) {
		this.certificateContext = paramHTTPSCertificateContext;
		this.store = paramFingerprintPolicy;
	}

	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	public void checkClientTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString) {
	}

	/**
	 * The context lock makes the read-compare-store step atomic for this context. If nothing is
	 * stored yet, the fingerprint must be accepted by the policy, and is then stored. If it
	 * differs from the stored one, it replaces it only when isExcluded returns true. An equal
	 * fingerprint passes without asking the policy.
	 */
	public void checkServerTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString) throws CertificateException {
		if (paramArrayOfX509Certificate.length == 0) {
			throw new SVNSSLUtil.CertificateNotTrustedException("Can't trust empty certificate list.");
		}

		synchronized (this.certificateContext.getLock()) {
			TrustedFingerprints localFingerprintStore = this.certificateContext.getStore();
			Fingerprint localFingerprint2 = Fingerprint.fromCertificate(paramArrayOfX509Certificate[0]);
			Fingerprint localFingerprint1 = localFingerprintStore.getStoredFingerprint();
			if (localFingerprint1 == null) {
				if (!this.store.accepts(this.certificateContext.getLocation(), localFingerprint2)) {
					throw new SVNSSLUtil.CertificateNotTrustedException("Fingerprint has not been accepted.");
				}
				localFingerprintStore.store(localFingerprint2);
			} else if (!Fingerprint.sameFingerprint(localFingerprint1, localFingerprint2)) {
				if (!this.store.isExcluded(this.certificateContext.getLocation(), localFingerprint2)) {
					throw new SVNSSLUtil.CertificateNotTrustedException("Fingerprint has not been accepted.");
				}
				localFingerprintStore.store(localFingerprint2);
			}
		}
	}

	public DiffModel3 getCertificateContext() {
		return this.certificateContext;
	}
}
