/*
 * Stores named string values and non-empty named lists, and expands ${name} references with them.
 * substitute replaces every reference in a string from a map and fails on an unterminated, nested
 * or unknown reference. split breaks a line into parts: a part that is exactly one reference can
 * expand to a whole list, and any other part goes through substitute using single values only. A
 * key is held in at most one of the two maps.
 */
package talvatra;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.sf.retrotranslator.runtime.java.lang._String;

/**
 * <p>
 * Holds a set of variables. Can be used to perform variable substitution.
 * Known drawbacks:
 * </p>
 * <ul>
 *    <li>variable names cannot contain ${}</li>
 *    <li>nested variables are not supported</li>
 * </ul>
 */
public final class Variables {

    public static String wrap(String name) {
        return "${" + name + "}";
    }

    public static boolean contains(String value, String name) {
        return value.indexOf(wrap(name)) >= 0;
    }

    /**
     * Copies only names with non-null String values; keys from the Properties defaults are
     * included, since stringPropertyNames lists them.
     */
    public static Map toMap(Properties properties) {
        final Map map = new HashMap();
        for (Object keyObject : properties.stringPropertyNames()) {
            if (!(keyObject instanceof String)) {
                continue;
            }

            final String key = (String) keyObject;
            final String value = properties.getProperty(key);

            if (value == null) {
                continue;
            }

            map.put(key, value);
        }

        return map;
    }

    /**
     * Copies the text between references and appends each looked-up value, then appends the text
     * after the last "}". For example, "a${x}b" with x=1 gives "a1b". A ParseException is rethrown
     * unchecked through sneakyThrow, so callers see it without a throws clause.
     */
    public static String substitute(String value, Map variables) {
        try {
            final StringBuffer buffer = new StringBuffer(value.length());

            int lastEnding = 0;
            int startPosition = value.indexOf("${");

            while (startPosition >= 0) {

                if (lastEnding < startPosition) {
                    buffer.append(value.substring(lastEnding, startPosition));
                }

                final int endPosition = value.indexOf("}", startPosition + "${".length());

                // For example, "a${x" has no closing brace and fails at the index of "${".
                if (endPosition < 0) {
                    throw new ParseException("Variable expression '" + value.substring(startPosition) + "' not finished!", startPosition);
                }

                final String variableName = value.substring(startPosition + "${".length(), endPosition);

                // For example, "${a${b}}" yields the name a${b, which holds a second opening
                // inside one reference.
                if (_String.contains(variableName, "${")) {
                    throw new ParseException("Nested variables are not supported!", startPosition);
                }

                final String replacement = (String) variables.get(variableName);
                if (replacement == null) {
                    throw new ParseException("Unknown variable '" + variableName + "'!", startPosition);
                }

                buffer.append(replacement);

                // Scanning resumes after the brace in the input, so text that comes from a
                // replacement is never scanned again.
                lastEnding = endPosition + "}".length();
                startPosition = value.indexOf("${", lastEnding);
            }

            if (lastEnding < value.length()) {
                buffer.append(value.substring(lastEnding));
            }

            return buffer.toString();
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private final Map values = new HashMap();
    private final Map lists = new HashMap();

    public Variables() {
        // visible
    }

    public Variables(Map source) {
        putAll(source);
    }

    public void putAll(Map source) {
        for (Iterator i = source.keySet().iterator(); i.hasNext();) {
            final String key = (String) i.next();
            put(key, (String) source.get(key));
        }
    }

    public void putAllLists(Map source) {
        for (Iterator i = source.keySet().iterator(); i.hasNext();) {
            final String key = (String) i.next();
            putList(key, (List) source.get(key));
        }
    }

    /**
     * Setting a single value drops any list under the same key, and putList does the reverse.
     */
    public void put(String key, String value) {
        Guard.requireNonNull(key);
        Guard.requireNonNull(value);
        this.values.put(key, value);
        this.lists.remove(key);
    }

    public void putList(String key, List values) {
        Guard.requireNonNull(key);
        Guard.requireNonNull(values);
        // Lists must be non-empty, and the list is copied, so later changes to the argument do not
        // reach it.
        Guard.checkCondition(values.size() > 0);

        this.values.remove(key);
        this.lists.put(key, new ArrayList(values));
    }

    /**
     * A space outside quotes ends a part, and each quote character ends a part and toggles
     * quoting. For example, a "b c" d gives a, b c and d. Empty parts are dropped, so repeated
     * spaces or "" add nothing.
     */
    public List split(String value) throws ParseException {
        Guard.requireNonNull(value);

        final List result = new ArrayList();
        boolean insideQuotes = false;

        final StringBuffer currentPart = new StringBuffer();
        for (int counter = 0; counter < value.length(); counter++) {
            char character = value.charAt(counter);

            if (character == '"') {
                flush(currentPart, result);
                insideQuotes = !insideQuotes;
            } else if (character == ' ' && !insideQuotes) {
                flush(currentPart, result);
            } else {
                currentPart.append(character);
            }
        }

        flush(currentPart, result);

        return result;
    }

    private void flush(StringBuffer buffer, List result) throws ParseException {
        if (buffer.length() == 0) {
            return;
        }

        final String value = buffer.toString();

        if (!expandVariable(value, result)) {
            result.add(substitute(value, this.values));
        }

        buffer.setLength(0);
    }

    /**
     * Adds value unchanged when it has neither "${" nor "}", and expands it when it is exactly one
     * reference, preferring a single value over a list. It returns false for anything else, such
     * as "pre${x}" or "${a}${b}", leaving those to substitute. An exact reference with no value or
     * list throws a ParseException at 0.
     */
    private boolean expandVariable(String value, List result) throws ParseException {
        final int variableStart = value.lastIndexOf("${");
        final int variableEnd = value.indexOf("}");

        if (variableStart < 0 && variableEnd < 0) {
            result.add(value);
            return true;
        }

        if (variableStart != 0) {
            return false;
        }

        if (variableEnd != value.length() - "}".length()) {
            return false;
        }

        final String name = value.substring("${".length(), variableEnd);

        final String singleValue = (String) this.values.get(name);
        if (singleValue != null) {
            result.add(singleValue);
            return true;
        }

        final List listValue = (List) this.lists.get(name);
        if (listValue != null) {
            result.addAll(listValue);
            return true;
        }

        throw new ParseException("Unknown variable '" + name + "'!", 0);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
