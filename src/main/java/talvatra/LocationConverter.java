/*
 * Converts locations to text and back; either direction may throw KeywordSubstitutionException.
 */
package talvatra;

public interface LocationConverter {
    String formatLocation(Handler2 location) throws KeywordSubstitutionException;

    Handler2 parseLocation(String text) throws KeywordSubstitutionException;
}
