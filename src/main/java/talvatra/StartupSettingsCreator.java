package talvatra;

class StartupSettingsCreator implements ResultProvider {
	/**
	 * Each call returns a new StartupSettings.
	 */
	public Handler2 provide() {
		return new StartupSettings();
	}
}
