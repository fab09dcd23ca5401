/*
 * Result provider that returns a new CheckoutDirectories instance on each call.
 */
package talvatra;

final class DefaultComponentFactory
  implements ResultProvider
{
  public Handler2 provide()
  {
    return new CheckoutDirectories();
  }
}
