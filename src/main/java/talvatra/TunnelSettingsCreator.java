package talvatra;

class TunnelSettingsCreator implements ResultProvider {
	final ModelHost host;

	TunnelSettingsCreator(ModelHost host) {
		this.host = host;
	}

	/**
	 * Each call returns a new TunnelSettings; host is not used here.
	 */
	public Handler2 provide() {
		return new TunnelSettings();
	}
}
