package talvatra;

/**
 * Supplies a new ModelHandler on every call.
 */
final class ModelFactory2 implements ResultProvider {
ModelFactory2() {
  }

  public Handler2 provide()
  {
    return new SpellCheckSettings();
  }
}
