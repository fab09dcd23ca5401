package talvatra;

public final class DiffModel3 extends BaseUri
{
	private ConnectorSettings connector;

	DiffModel3(Config config)
	{
		super(config);
	}

	public DiffModel3(Config config, String user, String server, Integer port, String path)
	{
		super(config, user, server, port, path);
	}

	protected Handler3 createLocation()
	{
		// Always builds an https location from the stored parts.
		return Handler3.create("https", getUserInfo(), getServer(), getPort(), getPath());
	}

	/**
	 * Created on first access; synchronized so concurrent callers share one instance.
	 */
	public synchronized ConnectorSettings getConnector()
	{
		if (connector == null)
			connector = new ConnectorSettings(getContext());

		return connector;
	}

	public void save(KeymapWriter writer) throws KeywordSubstitutionException
	{
		super.save(writer);
		// Writes the field directly, so it is null unless getConnector or load set it.
		writer.setProperty("connector", connector, KeymapType.OBJECT_TYPE);
	}

	public void load(KeymapStore reader) throws KeywordSubstitutionException
	{
		super.load(reader);
		connector = (ConnectorSettings) reader.getObject("connector", connector, KeymapType.OBJECT_TYPE);
	}
}
