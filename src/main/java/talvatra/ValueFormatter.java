package talvatra;

/**
 * Formats a value, possibly using a password store.
 */
public interface ValueFormatter
{
  /**
   * Formats the value.
   *
   * @param passwordStore  The password store to retrieve passwords from.
   * @param acceptor       The acceptor to notify.
   * @param passwordSource The source requesting the password.
   *
   * @return The formatted value.
   */
  String formatValue(PasswordStore passwordStore, ChangeAcceptor acceptor,
                     ActionSource passwordSource)
      throws PasswordAccessCancelledException;

  /**
   * Formats the tool tip for the value.
   *
   * @param passwordStore  The password store to retrieve passwords from.
   * @param acceptor       The acceptor to notify.
   * @param passwordSource The source requesting the password.
   *
   * @return The formatted tool tip.
   */
  String formatTooltip(PasswordStore passwordStore, ChangeAcceptor acceptor,
                       ActionSource passwordSource)
      throws PasswordAccessCancelledException;
}
