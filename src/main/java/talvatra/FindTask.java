/*
 * Creates a main frame for the owner's application, signals Bootstrap, and returns the frame.
 */
package talvatra;

class FindTask implements ParamsSupplier {
	final StartupListener owner;

	FindTask(StartupListener owner) {
		this.owner = owner;
	}

	public Object get2() {
			MainFrame status = MainFrame.create(StartupListener.getApplication(owner));
			Bootstrap.notifyFrameCreated();
			return status;
	}
}
