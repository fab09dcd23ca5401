/*
 * Each call to provide builds and returns a new CommandConfig instance.
 */
package talvatra;

class CommandConfigCreator implements ResultProvider {
	final ModelHost host;

	CommandConfigCreator(ModelHost host) {
		this.host = host;
	}

	public Handler2 provide() {
		return new CommandConfig();
	}
}
