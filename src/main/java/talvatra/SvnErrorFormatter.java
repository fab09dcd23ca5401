/*
 * Turns exceptions, mainly SVN and SSL failures, into a readable message for the user.
 * getErrorMessage first cleans the top exception's message with formatMessage, then walks the
 * cause chain for a known failure pattern. On the first match it appends a hint to the cleaned
 * message, or, for an authentication failure, puts the hint first and the cleaned message after it
 * as details. formatMessage is a fixed pipeline: pull the human-readable part out of an embedded
 * XML error document, join lines, replace control characters, then cap and wrap the length.
 */
package talvatra;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

import org.tmatesoft.svn.core.SVNAuthenticationException;

/**
 * Utility class for formatting exception messages.
 */
public final class SvnErrorFormatter {

	/**
	 * Get the error message for the passed exception.
	 */
	public static String getErrorMessage(Throwable ex) {
		Guard.requireNonNull(ex);

		String message = formatMessage(ex.getMessage());

		Throwable curEx = ex;
		// The chain is walked from ex itself through each cause, and the first exception that
		// yields a hint decides the result; if none does, the cleaned message is returned as is.
		while (curEx != null) {
			// ex is passed as topEx so the authentication check always looks at the outermost
			// exception, while the hint comes from the current link of the chain.
			String errorMessage = buildErrorMessage(ex, curEx, message);
			if (errorMessage != null) {
				return errorMessage;
			}

			curEx = curEx.getCause();
		}

		return message;
	}

	/**
	 * Format the passed error message to be printed to the user.
	 *
	 * Error messages from the server might be in XML format.
	 * This method tries to make them more readable.
	 */
	public static String formatMessage(String message) {
		// joinLines must run before stripControlChars; otherwise the newlines, including the two
		// that extractXmlDetails inserts, would each turn into a question mark.
		message = extractXmlDetails(message);
		message = joinLines(message);
		message = stripControlChars(message);
		message = truncateMessage(message);

		return message;
	}

	private static String stripControlChars(String message) {
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < message.length(); i++) {
			char ch = message.charAt(i);
			// Every char below 32, tab and newline included, becomes a question mark; a tab
			// between a and b gives a?b.
			if (ch < 32) {
				ch = '?'; // Replace unprintable character
			}
			buf.append(ch);
		}

		return buf.toString();
	}

	/**
	 * Builds the error message for the passed exceptions.
	 */
	private static String buildErrorMessage(Throwable topEx, Throwable curEx, String message) {
		String hint = getErrorHint(curEx);
		if (hint == null) {
			return null;
		}

		// An authentication failure puts the hint first, joined to one line and stripped, then the
		// cleaned message as details; other failures keep the message first and add the hint after
		// a NOTE marker.
		if (topEx instanceof SVNAuthenticationException) {
			StringBuffer buf = new StringBuffer();
			buf.append("SVN authentication failed: ");
			buf.append(stripControlChars(joinLines(hint)));
			buf.append("\n\n");
			buf.append("Details: ");
			buf.append(message);

			return buf.toString();
		}
		else {
			StringBuffer buf = new StringBuffer();
			buf.append(message);
			buf.append("\n\nNOTE:");
			buf.append(hint);

			return buf.toString();
		}
	}

	/**
	 * Tries to get additional information about the passed exception. If an information can be
	 * obtained it is returned, otherwise <code>null</code> is returned.
	 */
	private static String getErrorHint(Throwable ex) {
		String result = null;

		// Each test pairs an exception type with a fixed message fragment; only the first matching
		// branch sets the hint, and an exception that matches none gives null.
		if (ex instanceof SSLHandshakeException &&
			ex.getMessage().indexOf("Received fatal alert: handshake_failure") >= 0) {
			result = "Client authentication might be required. If you are already using client authentication, the " +
						"supplied certificate is probably wrong or has expired.";
		}
		else if (ex instanceof SSLProtocolException && ex.getMessage().indexOf("Invalid RSA modulus size") >= 0) {
			result = "It seems that you are trying to access an https:// repository, which " +
						"uses a stronger encryption than supported by this Java Virtual Machine. " +
						"With JRE 1.5.x is it should be possible to access this repository, provided that you " +
						"have installed \"Unlimited Strength Java Cryptography Extension\" as described in http://java.sun.com/j2se/1.5.0/jre/README.";
		}
		else if (ex instanceof BadPaddingException &&
					ex.getMessage().indexOf("Given final block not properly padded") >= 0) {
			result = "The password for the client certificate is probably wrong.";
		}
		else if (ex instanceof IOException && ex.getCause() instanceof ArithmeticException) {
			result = "A password for the client certificate is required.";
		}

		return result;
	}

	/**
	 * Extract readable error information from an XML error document.
	 */
	private static String extractXmlDetails(String message) {
		message = Formatter2.trimToEmpty(message);

		// Only the part from the XML declaration on is parsed; the text before it is kept,
		// trimmed, as the message prefix.
		int offset = message.indexOf("<?xml version=");
		if (offset < 0) {
			// No XML-Information to process
			return message;
		}

		try {
			String xmlMessage = message.substring(offset, message.length());

			// getBytes encodes with the platform default charset before the parser reads the
			// bytes.
			ModelHolder2 rootNode = new ListingParser(new ByteArrayInputStream(xmlMessage.getBytes())).parse();
			List exceptionNodes = NodeFinder.findByName(rootNode, "m:human-readable");

			// Without any m:human-readable element the trimmed original message is returned
			// unchanged.
			if (exceptionNodes.isEmpty()) {
				return message;
			}

			// Only the first m:human-readable element counts: prefix P, element text T and errcode
			// attribute E give P, a blank line, then "Details: T (Error-Code: E)".
			ConfigNode exceptionNode = (ConfigNode) exceptionNodes.get(0);
			String errorCode = exceptionNode.getProperty("errcode");
			String humanReadableMessage = exceptionNode.getValue();

			StringBuffer buf = new StringBuffer();
			buf.append(Formatter2.trimToEmpty(message.substring(0, offset)));
			buf.append("\n\n");
			buf.append("Details: ");
			buf.append(humanReadableMessage);
			buf.append(" ");
			buf.append("(Error-Code: ");
			buf.append(errorCode);
			buf.append(")");

			return buf.toString();
		}
		catch (ConfigException ce) {
			// A parse failure falls back to the trimmed original message.
			return message;
		}
	}

	private static String joinLines(String message) {
		StringBuffer buf = new StringBuffer();

		// Each line is trimmed and followed by one space, and the final trim drops the last space,
		// so "a  " and "  b" on two lines become "a b".
		for (Iterator iter = Formatter2.tokenize(message, "\n", false).iterator(); iter.hasNext();) {
			String line = (String) iter.next();

			buf.append(Formatter2.trimToEmpty(line));
			buf.append(" ");
		}

		return buf.toString().trim();
	}

	private static String truncateMessage(String message) {
		// Messages longer than 4096 chars are cut to their first 4096 before wrapping.
		if (message.length() > 4096) {
			message = message.substring(0, 4096);
		}

		// Any newline that wrapRange inserts becomes a space, so formatMessage returns text
		// without line breaks, and the only breaks the user sees come from buildErrorMessage.
		return TextWrapper.wrapRange(message, 128, 164).replace('\n', ' ');
	}
}
