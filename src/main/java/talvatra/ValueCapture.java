package talvatra;

/**
 * Runnable which stores the value returned by the supplier.
 */
class ValueCapture implements Runnable {
	private final ParamsSupplier supplier;
	/**
	 * Null until run is called; each later run overwrites it.
	 */
	private Object result;

	public ValueCapture(final ParamsSupplier supplier) {
		this.supplier = supplier;
	}

	public void run() {
		result = this.supplier.get2();
	}

	public Object getResult() {
		return result;
	}
}
