/*
 * Loads one resource bundle in the constructor and serves keyed strings from it; the overloads
 * with arguments fetch the pattern through get(key) and fill it with MessageFormat, so a missing
 * key fails the same way in each.
 */
package talvatra;

import java.text.MessageFormat;
import java.util.ResourceBundle;

class BundleLookup
{
    /**
     * Loaded once and shared by every lookup.
     */
    private final ResourceBundle bundle;

    public BundleLookup(Class resourceClass, String resource)
    {
        bundle = ClassResources.loadResourceBundle(resourceClass, resource);
    }

    public String get(String key)
    {
        // A missing key throws MissingResourceException.
        return bundle.getString(key);
    }

    /**
     * Only {0} gets a value; a pattern that names {1} keeps it as literal text.
     */
    public String get(String key, Object arg1)
    {
        return formatMessage(key, new Object[]{arg1});
    }

    public String get(String key, Object arg1, Object arg2, Object arg3)
    {
        return formatMessage(key, new Object[]{arg1, arg2, arg3});
    }

    /**
     * Arguments beyond the pattern's placeholders are ignored by MessageFormat.
     */
    private String formatMessage(String key, Object[] args)
    {
        String pattern = get(key);
        return format(pattern, args);
    }

    private static String format(String pattern, Object[] args)
    {
        // MessageFormat rules apply: placeholders are {0}, {1} and {2}, and a literal single quote
        // must be doubled.
        return MessageFormat.format(pattern, args);
    }
}
