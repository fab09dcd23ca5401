package talvatra;

class RepositoryCreatorB implements ResultProvider {
	final ModelHost host;

	RepositoryCreatorB(ModelHost host) {
		this.host = host;
	}

	/**
	 * Each call returns new svnserve start-up settings of a repository profile; host is not used
	 * here.
	 */
	public Handler2 provide() {
		return new SvnserveStartupSettings();
	}
}
