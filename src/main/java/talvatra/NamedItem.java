/*
 * Exception that only forwards its message to KeywordSubstitutionException.
 */
package talvatra;

public class NamedItem extends KeywordSubstitutionException {

    public NamedItem(String message) {
        super(message);
    }
}
