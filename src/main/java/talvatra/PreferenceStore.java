/*
 * Map of string preferences read through typed getters. Each typed getter goes through getValue,
 * and a null result there yields the caller's default. A present value that doesn't parse as a
 * boolean, date or int throws ServiceException. putValue and setParent are package-private, so
 * values are filled from inside the package.
 */
package talvatra;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * String preference values with typed accessors.
 */
public final class PreferenceStore {
	public final static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

	private final Map values = new HashMap();

	private BaseNumberCodec parent;

	public BaseNumberCodec getParent() {
		return parent;
	}

	public String getValue(String key) {
		return Formatter2.trimToNull((String) values.get(key));
	}

	/**
	 * A missing key is an error here, not a case for a default.
	 */
	public String requireValue(String key) throws ServiceException {
		String result = getValue(key);
		if (result == null) {
			throw new ServiceException();
		}
		return result;
	}

	public boolean getBoolean(String key, boolean defaultValue) throws ServiceException {
		String result = getValue(key);
		if (result == null) {
			return defaultValue;
		}
		// Matching ignores case, so "TRUE" and "False" are accepted while "yes" throws.
		result = result.toLowerCase();
		if (result.equals("true")) {
			return true;
		} else if (result.equals("false")) {
			return false;
		} else {
			throw new ServiceException();
		}
	}

	public Date getDate(String key, Date defaultValue) throws ServiceException {
		String result = getValue(key);
		if (result == null) {
			return defaultValue;
		}
		try {
			// A value that does not match the year-month-day pattern throws ServiceException.
			return DATE_FORMAT.parse(result);
		} catch (ParseException e) {
			throw new ServiceException();
		}
	}

	public int getInt(String key, int defaultValue) throws ServiceException {
		String result = getValue(key);
		if (result == null) {
			return defaultValue;
		}
		try {
			// For example, "12" gives 12, while "12.5" or "abc" throws ServiceException.
			return Integer.parseInt(result);
		} catch (NumberFormatException e) {
			throw new ServiceException();
		}
	}

	void putValue(String key, String value) {
		values.put(key, value);
	}

	void setParent(BaseNumberCodec parent) {
		this.parent = parent;
	}
}
