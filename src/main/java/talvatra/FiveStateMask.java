/*
 * Each field starts as DONT_CHANGE or takes a caller-supplied value. load copies a substitution's
 * flags, update narrows the fields against another substitution, and apply turns the mask into a
 * new interned substitution.
 */
package talvatra;

/**
 * Holds a tri-state change for each of the five keyword substitution flags.
 */
final class FiveStateMask {
	private TriStateChange author;
	private TriStateChange date;
	private TriStateChange id;
	private TriStateChange revision;
	private TriStateChange url;


	/**
	 * The default mask changes nothing, since all five flags are DONT_CHANGE.
	 */
	public FiveStateMask() {
		this.author = TriStateChange.DONT_CHANGE;
		this.date = TriStateChange.DONT_CHANGE;
		this.id = TriStateChange.DONT_CHANGE;
		this.revision = TriStateChange.DONT_CHANGE;
		this.url = TriStateChange.DONT_CHANGE;
	}


	/**
	 * Every argument is checked for null, so no field can ever hold null.
	 */
	public FiveStateMask(TriStateChange author, TriStateChange date, TriStateChange id, TriStateChange revision, TriStateChange url) {
		Guard.requireNonNull(author);
		Guard.requireNonNull(date);
		Guard.requireNonNull(id);
		Guard.requireNonNull(revision);
		Guard.requireNonNull(url);

		this.author = author;
		this.date = date;
		this.id = id;
		this.revision = revision;
		this.url = url;
	}


	/**
	 * The getters return author, date, id, revision and url, in that order, as A through E.
	 */
	public TriStateChange getStateA() {
		return author;
	}


	public TriStateChange getStateB() {
		return date;
	}


	public TriStateChange getStateC() {
		return id;
	}


	public TriStateChange getStateD() {
		return revision;
	}


	public TriStateChange getStateE() {
		return url;
	}


	/**
	 * Replaces all five changes with TriStateChange.valueOf of the substitution's flags,
	 * discarding earlier values.
	 */
	public void load(KeywordSubstitution substitution) {
		this.author = TriStateChange.valueOf(substitution.isAuthor());
		this.date = TriStateChange.valueOf(substitution.isDate());
		this.id = TriStateChange.valueOf(substitution.isId());
		this.revision = TriStateChange.valueOf(substitution.isRevision());
		this.url = TriStateChange.valueOf(substitution.isUrl());
	}


	/**
	 * Each flag passes the substitution's current value through its change's applyTo, and the five
	 * results are interned as one substitution. The argument itself is left unmodified.
	 */
	public KeywordSubstitution apply(KeywordSubstitution substitution) {
		return KeywordSubstitution.intern(
				this.author.applyTo(substitution.isAuthor()),
				this.date.applyTo(substitution.isDate()),
				this.id.applyTo(substitution.isId()),
				this.revision.applyTo(substitution.isRevision()),
				this.url.applyTo(substitution.isUrl()));
	}


	/**
	 * Called once for each substitution in turn, this keeps only the changes that agree with every
	 * substitution seen. It returns true while at least one flag still carries a change. For
	 * example, author SET then isAuthor() false narrows author to DONT_CHANGE.
	 */
	public boolean update(KeywordSubstitution substitution) {
		this.author = narrow(this.author, substitution.isAuthor());
		this.date = narrow(this.date, substitution.isDate());
		this.id = narrow(this.id, substitution.isId());
		this.revision = narrow(this.revision, substitution.isRevision());
		this.url = narrow(this.url, substitution.isUrl());

		return this.author != TriStateChange.DONT_CHANGE ||
				this.date != TriStateChange.DONT_CHANGE ||
				this.id != TriStateChange.DONT_CHANGE ||
				this.revision != TriStateChange.DONT_CHANGE ||
				this.url != TriStateChange.DONT_CHANGE;
	}


	/**
	 * SET with true or RESET with false stays; a mismatch or DONT_CHANGE gives DONT_CHANGE.
	 */
	private TriStateChange narrow(TriStateChange value, boolean o) {
		// Once DONT_CHANGE, a flag never returns to SET or RESET.
		if (value == TriStateChange.DONT_CHANGE) {
			return TriStateChange.DONT_CHANGE;
		}
		else if ((value == TriStateChange.SET) == o) {
			return value;
		}
		else {
			return TriStateChange.DONT_CHANGE;
		}
	}
}
