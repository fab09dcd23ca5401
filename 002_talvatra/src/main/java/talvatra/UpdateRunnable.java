package talvatra;

class UpdateRunnable implements Runnable {

	final Connection nextConnection;

	final ConnectionManager source;

	UpdateRunnable(final ConnectionManager eventRuntime,
				   final Connection method) {
		source = eventRuntime;
		nextConnection = method;
	}

	/**
	 * A null connection re-applies the one the manager already holds.
	 */
	public void run() {
		ConnectionManager.setConnection(source, nextConnection != null ? nextConnection : ConnectionManager.getConnection(source));
	}
}
