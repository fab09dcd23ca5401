/*
 * Each call to provide builds and returns a new ProxySettings2 instance.
 */
package talvatra;

class ProxySettingsCreator implements ResultProvider {
	final ModelHost host;

	ProxySettingsCreator(ModelHost host) {
		this.host = host;
	}

	public Handler2 provide() {
		return new ProxySettings2();
	}
}
