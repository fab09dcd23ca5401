package talvatra;

/**
 * Renders a connection setting showing only the host name and port.
 */
final class KeyedLabelProvider extends ReferenceRenderer {
	public KeyedLabelProvider() {
		super(ColumnTitles.hostColumnTitle());
	}

	protected String describe(ConnectionSettings settings) {
		// Host and port are joined by a colon; describeObject expects ConnectionSettings.
		return settings.getHost() + ":" + settings.getPort();
	}

	protected String renderText(Object obj) {
		return describe((ConnectionSettings)obj);
	}
}
