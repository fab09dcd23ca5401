/*
 * Wraps a non-null Filter2 so that toString shows the filter's display name.
 */
package talvatra;

final class FilterHolder {
	private final Filter2 holder;

	public FilterHolder(Filter2 holder) {
		Guard.requireNonNull(holder);
		this.holder = holder;
	}

	public Filter2 getHolder() {
		return holder;
	}

	public String toString() {
		return holder.getDisplayName();
	}
}
