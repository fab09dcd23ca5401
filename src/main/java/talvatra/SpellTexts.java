package talvatra;

/**
 * Texts of the spell checker's popup actions.
 */
public final class SpellTexts {

    public static String getAddToDictionary() {
        return "Add to Dictionary";
    }
}
