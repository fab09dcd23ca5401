package talvatra;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A BufferedReader whose readLine skips lines according to three settings. All are off by default,
 * which gives plain BufferedReader behaviour.
 */
public class FilteringLineReader extends BufferedReader {
	private boolean trimLines;
	private boolean skipBlankLines;
	private String skipPrefix;

	public FilteringLineReader(Reader paramReader) {
		super(paramReader);
	}

	/**
	 * Trimming is applied before the checks. With trimming on, whitespace-only lines count as
	 * blank, and leading spaces do not hide the prefix. Returns null at end of stream even if
	 * lines were skipped.
	 */
	public String readLine() throws IOException {
		String str;
		do {
			str = super.readLine();
			if (str == null) {
				return null;
			}

			if (this.trimLines) {
				str = str.trim();
			}
		} while (((this.skipBlankLines) && (str.length() == 0))
				|| ((this.skipPrefix != null) && (str.startsWith(this.skipPrefix))));

		return str;
	}

	public void setTrimLines(boolean paramBoolean) {
		this.trimLines = paramBoolean;
	}

	public void setSkipBlankLines(boolean paramBoolean) {
		this.skipBlankLines = paramBoolean;
	}

	public void setSkipPrefix(String paramString) {
		this.skipPrefix = paramString;
	}
}
