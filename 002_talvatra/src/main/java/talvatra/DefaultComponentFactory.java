package talvatra;

/**
 * Supplies a fresh CheckoutSettings on every call.
 */
final class DefaultComponentFactory
  implements ResultProvider
{
  public Handler2 provide()
  {
    return new CheckoutDirectories();
  }
}
