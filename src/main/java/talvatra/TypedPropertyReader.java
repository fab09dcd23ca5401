/*
 * Wraps the abstract typed reads of keyed values so that a NamedItem thrown by a read is passed to
 * reportError and the caller's default is returned instead. Subclasses implement the six read
 * methods, and each public getter calls exactly one of them once. getObject and getCollection are
 * final, so their defaulting cannot be changed by subclasses.
 */
package talvatra;

import java.util.Collection;

/**
 * Base reader that turns ValueReadException into the default value after reporting it. A
 * SettingsException still propagates.
 */
public abstract class TypedPropertyReader implements KeymapStore {
	protected abstract Boolean readBoolean(String key) throws KeywordSubstitutionException;

	protected abstract Integer readInteger(String key) throws KeywordSubstitutionException;

	protected abstract Long readLong(String key) throws KeywordSubstitutionException;

	protected abstract String readString(String key) throws KeywordSubstitutionException;

	protected abstract Handler2 readObject(String key, TreeNodeView creator) throws KeywordSubstitutionException;

	protected abstract Collection readCollection(String key, ObjectFilter grabber) throws KeywordSubstitutionException;

	/**
	 * The boxed overloads return a null read as it is; only the primitive overloads replace null
	 * with the default.
	 */
	public Boolean getBooleanObject(String key, Boolean defaultValue) throws KeywordSubstitutionException {
		try {
			return readBoolean(key);
		} catch (NamedItem e) {
			reportError(e);
			return defaultValue;
		}
	}

	public boolean getBoolean(String key, boolean defaultValue) throws KeywordSubstitutionException {
		try {
			Boolean value = readBoolean(key);
			// Unboxing happens only after the null check, so a missing value gives defaultValue
			// rather than a NullPointerException; a null read with default true returns true.
			return value == null ? defaultValue : value;
		} catch (NamedItem e) {
			reportError(e);
			return defaultValue;
		}
	}

	public Integer getIntegerObject(String key, Integer defaultValue) throws KeywordSubstitutionException {
		try {
			return readInteger(key);
		} catch (NamedItem e) {
			reportError(e);
			return defaultValue;
		}
	}

	public int getInt(String key, int defaultValue) throws KeywordSubstitutionException {
		try {
			Integer value = readInteger(key);
			return value == null ? defaultValue : value;
		} catch (NamedItem e) {
			reportError(e);
			return defaultValue;
		}
	}

	public Long getLongObject(String key, Long defaultValue) throws KeywordSubstitutionException {
		try {
			return readLong(key);
		} catch (NamedItem e) {
			reportError(e);
			return defaultValue;
		}
	}

	public long getLong(String key, long defaultValue) throws KeywordSubstitutionException {
		try {
			Long value = readLong(key);
			return value == null ? defaultValue : value;
		} catch (NamedItem e) {
			reportError(e);
			return defaultValue;
		}
	}

	public String getString(String key, String defaultValue) throws KeywordSubstitutionException {
		try {
			// Like the boxed getters, a null read is returned as it is; the default is used only
			// when a NamedItem is thrown.
			return readString(key);
		} catch (NamedItem e) {
			reportError(e);
			return defaultValue;
		}
	}

	public final Handler2 getObject(String key, Handler2 defaultValue, TreeNodeView creator) throws KeywordSubstitutionException {
		try {
			return readObject(key, creator);
		} catch (NamedItem e) {
			reportError(e);
			return defaultValue;
		}
	}

	/**
	 * dest must not be null. On a read error dest is returned untouched; otherwise it is cleared
	 * and filled, so a null result leaves it empty.
	 */
	public final Collection getCollection(String key, Collection dest, ObjectFilter grabber) throws KeywordSubstitutionException {
		if (dest == null) {
			// This check runs before any read, so a null dest fails even when the key has a value.
			throw new KeywordSubstitutionException("Collection for key '" + key + "' must not be null.");
		}

		Collection values;
		try {
			values = readCollection(key, grabber);
		} catch (NamedItem e) {
			reportError(e);
			return dest;
		}
		dest.clear();
		try {
			if (values != null) {
				dest.addAll(values);
			}
		} catch (Exception e) {
			// Any exception from addAll, such as a ClassCastException from a typed collection,
			// becomes this message without its cause. By then dest has already been cleared, so it
			// may be left partly filled.
			throw new KeywordSubstitutionException("Invalid type found for '" + key + "'.");
		}
		return dest;
	}

	protected void reportError(NamedItem e) {
		// Only the message is printed, so the stack trace is lost; subclasses can override this to
		// report errors another way.
		System.err.println(e.getMessage());
	}
}
