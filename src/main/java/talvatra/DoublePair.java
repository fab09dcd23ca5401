package talvatra;

/**
 * <summary>Holds references to two <c>ChangeEntry2</c>s and a ratio.
 * </summary>
 */
public final class DoublePair {
	/** <summary>The first associated ChangeEntry2.</summary> */
	private final ChangeEntry2 first;

	/** <summary>The second associatd<c>ChangeEntry2</c>.</summary> */
	private final ChangeEntry2 second;

	/** <summary>The ratio of both entries.</summary> */
	private final double ratio;

	/**
	 * Neither entry is checked for null, and the ratio is stored as given.
	 */
	public DoublePair(final ChangeEntry2 first, final ChangeEntry2 second, final double ratio) {
		this.first = first;
		this.second = second;
		this.ratio = ratio;
	}

	public ChangeEntry2 getFirst() {
		return this.first;
	}

	public ChangeEntry2 getSecond() {
		return this.second;
	}

	public double getRatio() {
		return this.ratio;
	}

}
