/*
 * Loads HTTP proxy and SSL client certificate settings from Subversion's "servers" configuration,
 * combining the system-wide file with the one in the given directory. The global section gives the
 * defaults, and each entry under "groups" maps a group name to a host pattern with its own
 * section. Lookups by host try the group patterns first, then the proxy exception list, then the
 * defaults. Passwords found in the files are stored through the created settings objects, which is
 * where loading can be cancelled.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;
import org.tmatesoft.svn.core.internal.wc.SVNCompositeConfigFile;
import org.tmatesoft.svn.core.internal.wc.SVNConfigFile;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;

final class ProxySettings {

    /**
     * Group name to host pattern, taken directly from the "groups" section.
     */
    private final Map hostPatterns;
    /**
     * Per group; the value is null when that group has no http-proxy-host.
     */
    private final Map proxiesByGroup;
    /**
     * Per group; the value is null when that group has no ssl-client-cert-file.
     */
    private final Map certificatesByGroup;

    private final ConnectionSettings defaultProxy;
    private final SslConnector defaultCertificate;

    /**
     * Patterns from the global http-proxy-exceptions value, split on commas; each is trimmed when
     * matched.
     */
    private final List proxyExceptions;

    public static ProxySettings load(final File configDir, final ActionSource actionSource, final Config c) throws PasswordAccessCancelledException {
	final ModelWrapper actionModel = new ModelWrapper(actionSource);
	final SVNConfigFile userCfg = new SVNConfigFile(new File(configDir, "servers"));
	final SVNConfigFile sysCfg = new SVNConfigFile(new File(SVNFileUtil.getSystemConfigurationDirectory(), "servers"));
	final SVNCompositeConfigFile compositeCfg = new SVNCompositeConfigFile(sysCfg, userCfg);

	final Map globalProps = compositeCfg.getProperties("global");
	// Null when the global section sets no proxy host, so hosts outside every group then get no
	// proxy.
	final ConnectionSettings defaultProxy = createProxy("Default", globalProps, c, actionModel, actionSource);
	final SslConnector defaultCertificate = createCertificate(globalProps, c, actionModel, actionSource);

	final Map hostPatterns = compositeCfg.getProperties("groups");
	final Map proxiesByGroup = new HashMap();
	final Map certificatesByGroup = new HashMap();
	for (final Iterator it = hostPatterns.keySet().iterator(); it.hasNext();) {
	    final String groupName = (String) it.next();
	    final Map props = compositeCfg.getProperties(groupName);
	    proxiesByGroup.put(groupName, createProxy(groupName, props, c, actionModel, actionSource));
	    certificatesByGroup.put(groupName, createCertificate(props, c, actionModel, actionSource));
	}

	// A missing value is turned into an empty string before splitting; a value like "*.local,
	// intranet" is split at the comma, and the leftover spaces are trimmed in findProxy.
	final List exceptions = Formatter2.tokenize(Formatter2.trimToEmpty((String) globalProps.get("http-proxy-exceptions")), ",", false);
	return new ProxySettings(hostPatterns, proxiesByGroup, certificatesByGroup, defaultProxy, defaultCertificate, exceptions);
    }

    private ProxySettings(final Map hostPatterns, final Map proxiesByGroup, final Map certificatesByGroup,
			  final ConnectionSettings defaultProxy, final SslConnector defaultCertificate, final List proxyExceptions) {
	this.hostPatterns = hostPatterns;
	this.proxiesByGroup = proxiesByGroup;
	this.certificatesByGroup = certificatesByGroup;
	this.defaultProxy = defaultProxy;
	this.defaultCertificate = defaultCertificate;
	this.proxyExceptions = proxyExceptions;
    }

    public List getProxies() {
	final List result = new ArrayList();
	// Default first, then each group that defines a proxy, in the map's iteration order.
	if (this.defaultProxy != null) {
	    result.add(this.defaultProxy);
	}
	for (final Iterator it = this.proxiesByGroup.keySet().iterator(); it.hasNext();) {
	    final String groupName = (String) it.next();
	    final ConnectionSettings proxy = (ConnectionSettings) this.proxiesByGroup.get(groupName);
	    if (proxy != null) {
		result.add(proxy);
	    }
	}
	return result;
    }

    public ConnectionSettings findProxy(final Handler3 location) {
	final String url = location.getHost();
	// A group whose pattern matches but has no proxy is passed over and the next matching group is
	// tried.
	for (final Iterator it = this.hostPatterns.keySet().iterator(); it.hasNext();) {
	    final String groupName = (String) it.next();
	    final String pattern = (String) this.hostPatterns.get(groupName);
	    if (DefaultSVNOptions.matches(pattern, url)) {
		final ConnectionSettings proxy = (ConnectionSettings) this.proxiesByGroup.get(groupName);
		if (proxy != null) {
		    return proxy;
		}
	    }
	}

	// check exceptions
	for (final Iterator it = this.proxyExceptions.iterator(); it.hasNext();) {
	    // Exceptions are checked only after no group gave a proxy, so a group proxy wins over an
	    // exception; a match returns null, meaning no proxy.
	    if (DefaultSVNOptions.matches(((String) it.next()).trim(), url)) {
		return null;
	    }
	}

	return this.defaultProxy;
    }

    public void applyCertificate(final Handler3 location, final SslConnector certificate) {
	SslConnector foundCertificate = null;
	for (final Iterator it = this.hostPatterns.keySet().iterator(); it.hasNext();) {
	    final String groupName = (String) it.next();
	    final String pattern = (String) this.hostPatterns.get(groupName);
	    if (DefaultSVNOptions.matches(pattern, location.getHost())) {
		foundCertificate = (SslConnector) this.certificatesByGroup.get(groupName);
		if (foundCertificate != null) {
		    break;
		}
	    }
	}

	// Same search as findProxy without the exception list: the first matching group with a
	// certificate, then the global one; with neither, the target is left untouched.
	if (foundCertificate == null) {
	    foundCertificate = this.defaultCertificate;
	}
	if (foundCertificate == null) {
	    return;
	}

	// The file and the password come from the configured certificate; the password is stored
	// in the target's own store.
	certificate.setFile(foundCertificate.getFile());
	try {
	    // Reads the stored password with null arguments; a cancellation is rethrown as the
	    // unchecked UnexpectedStateException, so callers declare no checked exception.
	    final String password = foundCertificate.getCallback().formatValue(null, null);
	    if (password != null) {
		certificate.getCallback().store(password, true, null, null);
	    }
	} catch (final PasswordAccessCancelledException e) {
	    throw new UnexpectedStateException(e);
	}
    }

    private static ConnectionSettings createProxy(final String name, final Map props, final Config c, final ChangeAcceptor observer, final ActionSource actionSource) throws PasswordAccessCancelledException {
	final String host = (String) props.get("http-proxy-host");
	if (host == null) {
	    return null;
	}

	final ConnectionSettings proxy = new ConnectionSettings(c);
	proxy.setName(name);
	proxy.setHost(host);

	final String port = (String) props.get("http-proxy-port");
	// The port falls back to 3128 both when missing and when not an integer, e.g. "80x" gives
	// 3128.
	if (port != null) {
	    try {
		proxy.setPort(Integer.parseInt(port));
	    } catch (final NumberFormatException e) {
		proxy.setPort(3128);
	    }
	} else {
	    proxy.setPort(3128);
	}

	// The username stays null when the section does not set one.
	proxy.setUser((String) props.get("http-proxy-username"));

	final String password = (String) props.get("http-proxy-password");
	if (password != null) {
	    // This store call is what can throw PasswordAccessCancelledException out of load.
	    proxy.getPassword().store(password, true, observer, actionSource);
	}

	return proxy;
    }

    private static SslConnector createCertificate(final Map props, final Config c, final ChangeAcceptor observer, final ActionSource actionSource) throws PasswordAccessCancelledException {
	// No certificate file means no certificate object for this section, and the caller falls back
	// to the default.
	final String fileName = (String) props.get("ssl-client-cert-file");
	if (fileName == null) {
	    return null;
	}

	final SslConnector certificate = new SslConnector(c);
	certificate.setFile(new File(fileName));

	final String password = (String) props.get("ssl-client-cert-password");
	if (password != null) {
	    certificate.getCallback().store(password, true, observer, actionSource);
	}

	return certificate;
    }

}
