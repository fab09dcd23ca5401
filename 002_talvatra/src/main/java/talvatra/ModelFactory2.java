package talvatra;

/**
 * Supplies a new SpellCheckSettings on every call.
 */
final class ModelFactory2 implements ResultProvider {
ModelFactory2() {
  }

  public Handler2 provide()
  {
    return new SpellCheckSettings();
  }
}
