/*
 * A result provider whose provide call always fails with a NamedItem exception.
 */
package talvatra;

class DummyCreator implements ResultProvider {
	private DummyCreator() {
	}

	public Handler2 provide() throws NamedItem {
		throw new NamedItem("Dummy creator");
	}

	DummyCreator(Placeholder3 owner) {
		this();
	}
}
