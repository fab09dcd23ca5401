/*
 * Holds the configured repository profiles, the most recently used profile, the proxy settings and
 * the tunnel settings, and persists them to an XML file in the settings directory. load builds the
 * object from that file and drops profiles whose location cannot be created. It falls back to a
 * one-profile default when the file fails the non-link check or cannot be read, and a failing file
 * is quarantined and reported into errorCollector. visitDirectory fills the fields from a
 * KeymapStore, and visitFile writes them to a KeymapWriter. save writes the XML first and then
 * saves the password store.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.NoSuchPaddingException;

import org.tmatesoft.svn.core.SVNException;

/**
 * The profiles of all the configured repositories.
 */
public final class RepositoryProfiles implements Handler2, Lifecycle {

	public static final Object LOCK = new Object();

	public static final File REPOSITORIES_FILE = TempDirectory.resolveFile("repositories.xml");
	private static final File PASSWORDS_FILE = TempDirectory.resolveFile("passwords");
	private static final Logger2 LOGGER = LoggerFactory2.getLogger("talvatra.repositories");

	public static RepositoryProfiles load(final Set errorCollector, final FilePropertyStore passwords) {
		// When this check fails, the default profiles are returned and nothing is added to
		// errorCollector.
		if (FileLinkUtil.isNonLinkFile(REPOSITORIES_FILE, true)) {
			try {
				RepositoryProfiles profiles = (RepositoryProfiles) XmlFileUtils.serialize(
						XmlFileUtils.readFile(REPOSITORIES_FILE), new ModelHost(passwords),
						ErrorLogHandler.getInstance());

				// Removing through the iterator drops only the profile whose location cannot be
				// created; the rest of the file still loads.
				for (Iterator it = profiles.profiles.iterator(); it.hasNext();) {
					RepositoryConfig profile = (RepositoryConfig) it.next();

					try {
						profile.createLocation();
					} catch (SVNException e) {
						LOGGER.error("Skipping defect profile '" + profile.getName2() + "'", e);
						it.remove();
					}
				}

				return profiles;
			} catch (KeywordSubstitutionException wp) {
				ErrorReporter2.quarantineFile(wp, REPOSITORIES_FILE, LOGGER, errorCollector);
			} catch (ConfigException ob) {
				ErrorReporter2.quarantineFile(ob, REPOSITORIES_FILE, LOGGER, errorCollector);
			} catch (IOException e) {
				ErrorReporter2.quarantineFile(e, REPOSITORIES_FILE, LOGGER, errorCollector);
			}
		}

		return createDefault(passwords);
	}

	public static FilePropertyStore openPasswordStore(final Set errorCollector) {
		try {
			return FilePropertyStore.load(PASSWORDS_FILE, createPasswordStore());
		} catch (IOException e) {
			// An unreadable password file is quarantined and a new store is created at the same
			// path with a freshly built formatter.
			ErrorReporter2.quarantineFile(e, PASSWORDS_FILE, LOGGER, errorCollector);

			return FilePropertyStore.create(PASSWORDS_FILE, createPasswordStore());
		}
	}

	private final Config settings;
	private final List profiles;
	private RepositoryConfig recentProfile;
	private final ListenerRegistry listeners;
	private ProxySettings2 proxySettings;
	private TunnelSettings tunnelSettings;

	public RepositoryProfiles(final Config credentialStore) {
		// EMPTY_LIST is copied into a new ArrayList by the other constructor, so the profile list
		// stays mutable.
		this(credentialStore, Collections.EMPTY_LIST);
	}

	private RepositoryProfiles(final Config credentialStore, final List profiles) {
		this.settings = credentialStore;
		// Copying the list means that load's in-place removal and changes through
		// getMutableProfiles affect only this instance's list.
		this.profiles = new ArrayList(profiles);

		listeners = new ListenerRegistry();
	}

	public void start() {
		listeners.start();
	}

	public void stop() {
		listeners.stop();
	}

	public ProxySettings2 getProxySettings() {
		// Created on first access, because createDefault never sets it and visitDirectory may
		// leave it null.
		if (proxySettings == null) {
			proxySettings = new ProxySettings2();
		}

		return proxySettings;
	}

	public synchronized TunnelSettings getTunnelSettings() {
		if (tunnelSettings == null) {
			tunnelSettings = new TunnelSettings();
		}

		return tunnelSettings;
	}

	public synchronized List getProfiles() {
		return Collections.unmodifiableList(profiles);
	}

	public synchronized List getMutableProfiles() {
		// Returns the live list itself, so changes made through it show in getProfiles views and
		// are what visitFile writes.
		return profiles;
	}

	public synchronized RepositoryConfig getRecentProfile() {
		// A recent profile that has since left the list reads as null, so a removed profile is
		// never reported or written as recent.
		if (!profiles.contains(recentProfile)) {
			return null;
		}

		return recentProfile;
	}

	public synchronized void setRecentProfile(final RepositoryConfig profile) {
		this.recentProfile = profile;
	}

	public synchronized Config getSettings() {
		return settings;
	}

	public synchronized ListenerRegistry getListeners() {
		return listeners;
	}

	public synchronized RepositoryConfig findEquivalentProfile(final RepositoryConfig profile) {
		if (profile == null) {
			return null;
		}

		// Equivalence is by location: the result is the first profile whose location is an
		// ancestor of this profile's location.
		return findProfileByUrl(profile.getLocation());
	}

	/**
	 * <summary>Finds the first profile whose location matches the given url.</summary>
	 */
	public synchronized RepositoryConfig findProfileByUrl(final Handler3 url) {
		if (url == null) {
			return null;
		}

		for (Iterator it = profiles.iterator(); it.hasNext();) {
			RepositoryConfig config = (RepositoryConfig) it.next();
			// List order decides the result: if the locations /repos and /repos/svn both match a
			// URL under /repos/svn, the earlier profile is returned.
			if (config.getLocation().isAncestorOf(url)) {
				return config;
			}
		}

		return null;
	}

	/**
	 * Saves the profiles.
	 */
	public void save(final FilePropertyStore passwords) {
		try {
			// Tracking begins before the XML write, and the passwords are saved after it. Every
			// listed failure is only logged and the method returns normally, so a failed XML write
			// also skips the password save.
			passwords.beginTracking();

			XmlFileUtils.writeFile(XmlFileUtils.parse(this, "TalvaTra-Repositories",
					new ModelHost(settings)), REPOSITORIES_FILE, "UTF-8");
			passwords.save();
		} catch (IOException e) {
			Guard.logException(e);
		} catch (KeywordSubstitutionException wp) {
			Guard.logException(wp);
		} catch (NoSuchAlgorithmException e) {
			Guard.logException(e);
		} catch (InvalidAlgorithmParameterException e) {
			Guard.logException(e);
		} catch (InvalidKeyException e) {
			Guard.logException(e);
		} catch (InvalidKeySpecException e) {
			Guard.logException(e);
		} catch (NoSuchPaddingException e) {
			Guard.logException(e);
		}
	}

	private static RepositoryProfiles createDefault(final FilePropertyStore passwords) {
		RepositoryProfiles result = new RepositoryProfiles(passwords);
		try {
			String host = "svn.collab.net";
			String path = "/repos/svn";

			// Builds an http location from the fixed host and path; an SVNException here is
			// rethrown unchecked.
			RepositoryConfig config = RepositoryAccessFactory.create(passwords, Handler3.create("http", null,
					host, null, path));
			config.setName("collab.net");

			result.profiles.add(config);
			// Only this default path fills the tunnel settings up front; the proxy settings stay
			// null until they are asked for.
			result.tunnelSettings = createDefaultTunnels();
			return result;
		} catch (SVNException e) {
			throw new UnexpectedStateException(e);
		}
	}

	/**
	 * <summary>Creates the credential store. Adds a note if old 'passwords.xml' files are
	 * found in the settings directory.</summary>
	 */
	private static ValueFormatter createPasswordStore() {
		File directory = TempDirectory.getBaseDirectory();
		// When the base directory sits inside ~/.talvatra, the search starts one level higher.
		if (CompareUtils.equalsNullSafe(directory.getParentFile(), new File(System
				.getProperty("user.home"), ".talvatra"))) {
			directory = directory.getParentFile();
		}

		// Lists files in the chosen directory with a depth of 2. A passwords.xml among them only
		// adds a note to the formatter and changes nothing on disk.
		List unprotectedFiles = FileUtils.listFilesDepth(directory, 2);
		String secureInfo = null;

		if (FileUtils.containsFile(unprotectedFiles, "passwords.xml")) {
			secureInfo = "Note: Older versions of TalvaTra have stored passwords just weakly scrambled. Please consider to remove old 'passwords.xml' files from the TalvaTra settings directory\n\n     "
					+ directory + "\n\n(and subdirectories).";
		}

		return new CredentialResolver(secureInfo);
	}

	private static TunnelSettings createDefaultTunnels() {
		TunnelSettings result = new TunnelSettings();
		CommandConfig tunnel = new CommandConfig();

		// Windows gets plink with an upper-case -P port flag, and other platforms get ssh with a
		// lower-case -p; both pass the ${port}, ${user}, ${host} and ${svnserve} placeholders.
		if (Platform.isWindows()) {
			tunnel.setName("PuTTY plink");
			tunnel.setCommand(new File("plink.exe"));
			tunnel.setParameters("-P ${port} -l ${user} ${host} ${svnserve}");
		} else {
			tunnel.setName("ssh");
			tunnel.setCommand(new File("ssh"));
			tunnel.setParameters("-p ${port} -l ${user} ${host} ${svnserve}");
		}

		result.setTunnels(Collections.singletonList(tunnel));
		return result;
	}

	public void visitFile(final KeymapWriter writer) throws KeywordSubstitutionException {
		writer.writeList("profiles", profiles, KeymapType.LIST);
		// Goes through getRecentProfile, so a profile no longer in the list is written as null.
		writer.writeValue("recentlyUsedProfile", getRecentProfile(), KeymapType.SINGLE);

		writer.writeValue("proxies", proxySettings, KeymapType.LIST);
		writer.writeValue("tunnels", tunnelSettings, KeymapType.LIST);
	}

	public void visitDirectory(final KeymapStore reader) throws KeywordSubstitutionException {
		reader.readList("profiles", profiles, KeymapType.LIST);
		this.recentProfile = (RepositoryConfig) reader.readValue("recentlyUsedProfile", null,
				KeymapType.SINGLE);

		proxySettings = (ProxySettings2) reader.getObject("proxies", proxySettings, KeymapType.OBJECT_TYPE);

		ConnectionSettings davProxy = (ConnectionSettings) reader.readValue("DAVProxy", null,
				KeymapType.LIST);
		// A separately stored DAVProxy entry is merged into the proxy connections under the name
		// Default. If an equal connection is already present, the HashSet keeps the existing one.
		if (davProxy != null) {
			if (proxySettings == null) {
				proxySettings = new ProxySettings2();
			}

			// Move a stand-alone DAV proxy into the proxy settings
			davProxy.setName("Default");
			final Set set = new HashSet();
			set.addAll(proxySettings.getConnections());
			set.add(davProxy);
			proxySettings.setConnections(set);
		}

		tunnelSettings = (TunnelSettings) reader.readValue("tunnels", createDefaultTunnels(),
				KeymapType.LIST);
	}

}
