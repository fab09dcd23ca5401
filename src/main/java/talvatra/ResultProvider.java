/*
 * Supplies a Handler2 on demand; obtaining it may throw KeywordSubstitutionException.
 */
package talvatra;

public interface ResultProvider {

    Handler2 provide() throws KeywordSubstitutionException;
}
