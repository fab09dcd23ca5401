/*
 * Writes typed values through a key-based writer and reads them back from a store, converting each
 * type to a form the store holds. Files are kept as paths, dates as epoch milliseconds, colors as
 * ARGB integers and named constants by their name. Maps are kept as a collection of names under
 * the key, with each value stored under the key, a dash and the name. A null value is written as
 * null and reads back as null, and defaults go through the same conversion before the lookup.
 */
package talvatra;

import java.awt.Color;
import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PropertyIO {
    public static void putFile(KeymapWriter writer, String key, File file) {
        String s = file != null ? file.getPath() : null;
        writer.setString(key, s);
    }
    public static File getFile(KeymapStore source, String key, File defaultFile) throws KeywordSubstitutionException {
        String defaultPath = defaultFile != null ? defaultFile.getPath() : null;
        String path = source.getString(key, defaultPath);
        if (path == null) {
            return null;
        }
        return new File(path);
    }

    public static void putDate(KeymapWriter writer, String key, Date date) {
        Long time = date != null ? new Long(date.getTime()) : null;
        writer.setBoxedLong(key, time);
    }
    public static Date getDate(KeymapStore source, String key, Date defaultDate) throws KeywordSubstitutionException {
        Long defaultTime = defaultDate != null ? new Long(defaultDate.getTime()) : null;
        Long time = source.getLongObject(key, defaultTime);
        if (time == null) {
            return null;
        }
        return new Date(time.longValue());
    }

    public static void putColor(KeymapWriter writer, String key, Color color) {
        Integer colorI = (color != null ? new Integer(color.getRGB()) : null);
        writer.setBoxedInteger(key, colorI);
    }
    public static Color getColor(KeymapStore source, String key, Color defaultColor) throws KeywordSubstitutionException {
        Integer defaultColorI = (defaultColor != null ? new Integer(defaultColor.getRGB()) : null);
        Integer colorI = source.getIntegerObject(key, defaultColorI);
        if (colorI == null) {
            return null;
        }
        // Passing true keeps the alpha byte that getRGB stored, so translucent colors survive the
        // round trip.
        return new Color(colorI.intValue(), true);
    }

    public static void putReference(KeymapWriter writer, String key, NamedConstant reference) {
        String name = reference != null ? reference.getName() : null;
        writer.setString(key, name);
    }
    public static NamedConstant findReference(KeymapStore source, String key, NamedConstant defaultReference,
                                              List allReferences) throws KeywordSubstitutionException {
        String defaultName = defaultReference != null ? defaultReference.getName() : null;
        String name = source.getString(key, defaultName);
        if (name == null) {
            return null;
        }

        // Names must match exactly; the first constant in list order with that name wins.
        for (Iterator iterator = allReferences.iterator(); iterator.hasNext();) {
            NamedConstant reference = (NamedConstant)iterator.next();
            if (reference.getName().equals(name)) {
                return reference;
            }
        }

        // A stored name that matches no known constant falls back to the default instead of null.
        return defaultReference;
    }

    public static void putBooleanMap(KeymapWriter writer, String key, Map values) throws KeywordSubstitutionException {
        writer.setCollection(key, values.keySet(), KeymapType.STRING_TYPE);
        // Each value goes under the key, a dash and the name, so key colors and name bg give
        // colors-bg.
        for (Iterator it = values.keySet().iterator(); it.hasNext(); ) {
            String name = (String)it.next();
            writer.setBoxedBoolean(key + "-" + name, (Boolean)values.get(name));
        }
    }
    public static void getBooleanMap(KeymapStore source, String key, Map values) throws KeywordSubstitutionException {
        // The caller's map is cleared first, so its old contents are gone even when the store
        // holds nothing under the key.
        values.clear();
        Set names = new HashSet();
        source.getCollection(key, names, KeymapType.STRING_TYPE);
        // new Boolean makes a distinct object, and the identity check below skips a name only when
        // the store hands back this very object. A stored false is a different object and is kept.
        Boolean noValue = new Boolean(false);
        for (Iterator it = names.iterator(); it.hasNext(); ) {
            String name = (String)it.next();
            // Appending the char '-' builds the same key string as the writer's "-".
            Boolean value = source.getBooleanObject(key + '-' + name, noValue);
            if (value != noValue) {
                values.put(name, value);
            }
        }
    }

    public static void putLongMap(KeymapWriter writer, String key, Map values) throws KeywordSubstitutionException {
        writer.setCollection(key, values.keySet(), KeymapType.STRING_TYPE);
        for (Iterator it = values.keySet().iterator(); it.hasNext(); ) {
            String name = (String)it.next();
            writer.setBoxedLong(key + "-" + name, (Long)values.get(name));
        }
    }
    public static void getLongMap(KeymapStore source, String key, Map values) throws KeywordSubstitutionException {
        values.clear();
        Set names = new HashSet();
        source.getCollection(key, names, KeymapType.STRING_TYPE);
        // new Long(0) is likewise a distinct sentinel, so a stored 0 still passes the identity
        // check and is kept.
        Long noValue = new Long(0);
        for (Iterator it = names.iterator(); it.hasNext(); ) {
            String name = (String)it.next();
            Long value = source.getLongObject(key + '-' + name, noValue);
            if (value != noValue) {
                values.put(name, value);
            }
        }
    }

}
