/*
 * Filter decorator that lower-cases text using the default locale before handing it to the wrapped
 * filter; null text throws.
 */
package talvatra;

final class LowerCaseFilter implements StringFilter {

    final StringFilter delegate;

    LowerCaseFilter(StringFilter delegate) {
        this.delegate = delegate;
    }

    public boolean accepts(String text) {
        return delegate.accepts(text.toLowerCase());
    }
}
