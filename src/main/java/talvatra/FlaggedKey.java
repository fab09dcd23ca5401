/*
 * Pairs a repository path with a boolean flag. Both take part in equality, while toString and
 * hashCode use the path alone.
 */
package talvatra;

/**
 * A repository path together with a flag.
 */
public class FlaggedKey {
	private final RepositoryPath key;
	private boolean marked;

	public FlaggedKey (RepositoryPath key, boolean marked) {
		Guard.requireNonNull(key);
		this.key = key;
		this.marked = marked;
	}

	public String toString() {
		return this.key.toString();
	}

	public boolean equals(Object o) {
		FlaggedKey other = (FlaggedKey)o;
		return this.key.equals(other.key) && this.marked == other.marked;
	}

	/**
	 * Objects that differ only in the flag share a hash code but are not equal, which keeps equals
	 * and hashCode consistent.
	 */
	public int hashCode() {
		return this.key.hashCode();
	}

	public RepositoryPath getKey() {
		return this.key;
	}

	public boolean isMarked() {
		return this.marked;
	}
}
