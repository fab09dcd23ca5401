/*
 * Supplies the fixed texts for the About entry: the name and title, which are identical, and a
 * one-line description.
 */
package talvatra;

public final class AboutTexts {
    public static String getName() {
        return "About TalvaTra";
    }

    public static String getDescription() {
        return "Shows information about TalvaTra.";
    }

    public static String getTitle() {
        return "About TalvaTra";
    }
}
