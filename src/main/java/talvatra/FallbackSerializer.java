/*
 * Wraps another LocationConverter. When formatting fails, it retries with a new instance of the
 * handler's superclass, one level at a time up the class chain. Parsing goes straight to the
 * wrapped converter.
 */
package talvatra;

public final class FallbackSerializer implements LocationConverter {
  private final LocationConverter delegate;

  public FallbackSerializer(LocationConverter delegate) {
    this.delegate = Guard.requireNonNull(delegate);
  }

  public String formatLocation(Handler2 f) throws KeywordSubstitutionException {
    try {
      return delegate.formatLocation(f);
    } catch (KeywordSubstitutionException e) {
      // Retry with a fresh instance of the superclass if it is a handler as well.
      Class c = f.getClass().getSuperclass();
      // The retry recurses, so a failure walks further up. It stops at the first superclass that
      // is not a Handler2 and rethrows the exception from that level.
      if (Handler2.class.isAssignableFrom(c)) {
        try {
          // newInstance needs an accessible no-argument constructor; reflection failures are
          // wrapped in KeywordSubstitutionException.
          return formatLocation((Handler2) c.newInstance());
        } catch (InstantiationException x) {
          throw new KeywordSubstitutionException(x);
        } catch (IllegalAccessException x) {
          throw new KeywordSubstitutionException(x);
        }
      }
      throw e;
    }
  }

  public Handler2 parseLocation(String s) throws KeywordSubstitutionException {
    return delegate.parseLocation(s);
  }
}
