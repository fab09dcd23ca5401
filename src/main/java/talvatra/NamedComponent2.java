/*
 * Exception type that carries only a message, which it passes to KeywordSubstitutionException.
 */
package talvatra;

class NamedComponent2 extends KeywordSubstitutionException {
  public NamedComponent2(String message) {
    super(message);
  }
}
