package talvatra;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

public class SvnProperty {

	private String name;
	private byte[] value;
	private boolean binary;

	/**
	 * Null stays null; the platform charset fallback cannot happen, since UTF-8 is always
	 * supported.
	 */
	public static byte[] toBytes(String string) {
		if (string == null) {
			return null;
		}

		try {
			return string.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			return string.getBytes();
		}
	}

	public static String bytesToString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}

		try {
			return new String(bytes, "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			return new String(bytes);
		}
	}

	/**
	 * Checks if the property's name has an 'svn:' prefix.
	 */
	public static boolean isSvnProperty(SvnProperty property) {
		return hasSvnPrefix(property.name);
	}

	/**
	 * Checks if a property name has an 'svn:' prefix.
	 */
	public static boolean hasSvnPrefix(String name) {
		return name.startsWith("svn:");
	}

	public static SvnProperty fromPropertyData(SVNPropertyData data) {
		return fromValue(data.getName(), data.getValue());
	}

	/**
	 * A null value yields a text property with a null value. Binary values that look like
	 * octet-stream keep their raw bytes; other binary values are stored as text decoded from
	 * UTF-8.
	 */
	public static SvnProperty fromValue(String name, SVNPropertyValue value) {
		if (value == null) {
			return create(name, null, false);
		}
		else if (!value.isBinary()) {
			return create(name, toBytes(value.getString()), false);
		}
		else {
			byte[] valueAsBytes = value.getBytes();

			try {
				// This is a reference comparison, so it only matches when the same string instance
				// is returned.
				if (SVNFileUtil.detectMimeType(new ByteArrayInputStream(valueAsBytes)) == "application/octet-stream") {
					return create(name, valueAsBytes, true);
				}
			}
			catch (IOException e) {
				// fail silently
			}

			try {
				return create(name, toBytes(new String(valueAsBytes, "UTF-8")), false);
			}
			catch (Exception e) {
				return create(name, toBytes(value.getString()), true);
			}
		}
	}

	/**
	 * Create a new property with the given name and the given value. The value may be
	 * <code>null</code>. The array is copied.
	 *
	 * @param name name
	 * @param data value to set
	 * @return resulting property
	 */
	public static SvnProperty create(String name, byte[] data, boolean binary) {
		return new SvnProperty(name, data, binary);
	}

	protected SvnProperty() {
	}

	/**
	 * The given array is copied, unlike setValue and getValue, which share the array.
	 */
	private SvnProperty(String name, byte[] data, boolean binary) {
		this.name = name;

		if (data != null) {
			this.value = new byte[data.length];
			System.arraycopy(data, 0, this.value, 0, data.length);
		}

		this.binary = binary;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final boolean isBinary() {
		return binary;
	}

	/**
	 * Binary properties have no text and always return null.
	 */
	public final String getText() {
		if (value == null) {
			return null;
		}

		if (!binary) {
			return bytesToString(value);
		}
		else {
			return null;
		}
	}

	/**
	 * Returns the raw value of the property. The array is <em>not</em> cloned.
	 *
	 * @return the raw value
	 */
	public final byte[] getValue() {
		return value;
	}

	public final void setValue(byte[] data, boolean binary) {
		this.binary = binary;
		this.value = data;
	}
}
