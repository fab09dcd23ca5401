package talvatra;

/**
 * Checked exception for settings that cannot be read, written or converted, created either from
 * a message or by wrapping a cause.
 */
public class KeywordSubstitutionException extends Exception {
  public KeywordSubstitutionException(final String message) {
    super(message);
  }

  public KeywordSubstitutionException(final Throwable cause) {
    super(cause);
  }
}
