/*
 * Formatter that supplies no text: both the value and its tooltip are always null.
 */
package talvatra;

final class NullLabelProvider
  implements ValueFormatter
{
  public String formatValue(PasswordStore ev, ChangeAcceptor timeUtil, ActionSource resourceObserver)
  {
    return null;
  }

  public String formatTooltip(PasswordStore ev, ChangeAcceptor timeUtil, ActionSource resourceObserver)
  {
    return null;
  }
}
