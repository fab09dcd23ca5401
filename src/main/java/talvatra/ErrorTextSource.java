/*
 * Three text lookups from a default Handler2; two declare distinct checked exceptions.
 */
package talvatra;

public interface ErrorTextSource {
	String text(Handler2 defaultMessage);

	String describe(Handler2 defaultText) throws NamedComponent2;

	String describeStrict(Handler2 defaultText) throws KeywordSubstitutionException;
}
