package talvatra;

class StartupSettingsCreator implements ResultProvider {
	final ModelHost host;

	StartupSettingsCreator(ModelHost host) {
		this.host = host;
	}

	/**
	 * Each call returns a new StartupSettings; host is not used here.
	 */
	public Handler2 provide() {
		return new StartupSettings();
	}
}
