/*
 * Two-way registry that converts objects to names and names to objects. classToName maps an
 * object's exact runtime class to its name. nameToCreator maps a name to a ResultProvider that
 * builds a fresh object. formatLocation uses the first map and parseLocation uses the second, and
 * each throws KeywordSubstitutionException when a lookup misses. For a creator, the first
 * registration of a name wins. A later, different creator for that name is accepted only if both
 * creators produce objects of the same class.
 */
package talvatra;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ClassRegistry implements LocationConverter {
    /**
     * Creator that registerName stores for names registered without their own creator.
     */
    private static final DummyCreator DEFAULT_CREATOR = new DummyCreator(null);

    private final Map classToName = new HashMap();
    private final Map nameToCreator = new HashMap();

    public String formatLocation(Handler2 value) throws KeywordSubstitutionException {
        // The lookup uses the exact runtime class, so a subclass of a registered class has no name
        // unless it is registered itself.
        Class clazz = value.getClass();

        String name = (String) classToName.get(clazz);

        if (name == null) {
            throw new KeywordSubstitutionException("No class identifier found for class " + clazz.getName());
        }

        return name;
    }

    public Handler2 parseLocation(String name) throws KeywordSubstitutionException {
        ResultProvider result = (ResultProvider) nameToCreator.get(name);

        if (result == null) {
            throw new KeywordSubstitutionException("No creator found for name '" + name + "'");
        }

        return result.provide();
    }

    public Map getClassToName() {
        return Collections.unmodifiableMap(classToName);
    }

    public Map getNameToCreator() {
        return Collections.unmodifiableMap(nameToCreator);
    }

    public void registerName(String name) {
        register(name, null, DEFAULT_CREATOR);
    }

    public void register(String name, ResultProvider creator) {
        register(name, null, creator);
    }

    public void register(String name, Class clazz, ResultProvider creator) {
        Guard.requireNonNull((Object) name);
        Guard.requireNonNull(creator);

        if (clazz != null) {
            // A class that already has a name must keep the same name, and a creator must already
            // exist under that name.
            if (classToName.get(clazz) != null) {
                Guard.checkCondition(((String) classToName.get(clazz)).equals(name));

                Guard.requireNonNull(nameToCreator.get(name));
            } else {
                classToName.put(clazz, name);
            }
        }

        if (nameToCreator.get(name) != null) {
            ResultProvider oldCreator = (ResultProvider) nameToCreator.get(name);
            // A different creator is checked by calling provide on both. Both creators therefore
            // run here, and their results are discarded.
            if (!oldCreator.equals(creator)) {
                // If the creators are associated by name then they only must be of the same type.
                try {
                    Guard.checkCondition(oldCreator.provide().getClass().equals(creator.provide().getClass()));
                } catch (KeywordSubstitutionException e) {
                    // A creator that fails to provide during this check is reported as an
                    // unexpected state instead of a substitution error.
                    throw new UnexpectedStateException();
                }
            }
        } else {
            // Names seen for the first time keep this creator. Repeats only validate it and never
            // replace the stored one.
            nameToCreator.put(name, creator);
        }
    }

    public void registerAll(ClassRegistry registry) {
        Map classToName = registry.getClassToName();
        // A mutable copy, so names already registered together with their class can be removed.
        // The second loop then registers only the names that have no class.
        Map nameToCreator = new HashMap(registry.getNameToCreator());

        for (Iterator it_classToName = classToName.keySet().iterator(); it_classToName.hasNext();) {
            Class clazz = (Class) it_classToName.next();
            String name = (String) classToName.get(clazz);
            register(name, clazz, (ResultProvider) nameToCreator.get(name));
            // Removing the name stops the second loop from registering the same creator a second
            // time.
            nameToCreator.remove(name);
        }

        for (Iterator it_nameToCreator = nameToCreator.keySet().iterator(); it_nameToCreator.hasNext();) {
            String name = (String) it_nameToCreator.next();
            register(name, (ResultProvider) nameToCreator.get(name));
        }
    }
}
