/*
 * Reads a system property as an Integer, falling back to def when the property is unset or its
 * text is not a valid integer.
 */
package talvatra;

public class IntegerProperty {
    public static Integer getIntegerProperty(String name, Integer def) {
        // The text of def is used as the lookup default, so an unset property parses back to def's
        // value; when def is null and the property is unset, null is returned.
        String value = System.getProperty(name, def != null ? def.toString() : null);
        if (value == null) {
            return def;
        }
        Integer integer;
        try {
            integer = new Integer(value);
        } catch (NumberFormatException e) {
            return def;
        }
        return integer;
    }
}
