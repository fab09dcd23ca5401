/*
 * An HTTPS location that builds an "https" Handler3 from its stored user info, server, port and
 * path. It also holds trusted fingerprints and a connector created on first use. visitFile and
 * visitDirectory write and read the base state, the fingerprint store and the connector in the
 * same order.
 */
package talvatra;

public final class DiffModel3 extends BaseUri
{
	private SslConnector connector;
	private final TrustedFingerprints store = new TrustedFingerprints();

	DiffModel3(Config config)
	{
		super(config);
	}

	public DiffModel3(Config config, String user, String server, Integer port, String path)
	{
		super(config, user, server, port, path);
	}

	protected Handler3 createLocation() throws org.tmatesoft.svn.core.SVNException
	{
		return Handler3.create("https", getUserInfo(), getServer(), getPort(), getPath());
	}

	/**
	 * Synchronized so that concurrent first calls share one connector; a connector read back by
	 * visitDirectory is returned as is.
	 */
	public synchronized SslConnector getConnector()
	{
		if (connector == null)
			connector = new SslConnector(getContext());

		return connector;
	}

	public TrustedFingerprints getStore()
	{
		return store;
	}

	public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException
	{
		super.visitFile(writer);
		store.visitFile(writer);
		// Written even when it is null, that is, when getConnector was never called.
		writer.setProperty("connector", connector, KeymapType.OBJECT_TYPE);
	}

	public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException
	{
		super.visitDirectory(reader);
		store.visitDirectory(reader);
		// The current connector is passed as the fallback when nothing is stored.
		connector = (SslConnector) reader.getObject("connector", connector, KeymapType.OBJECT_TYPE);
	}
}
