/*
 * Checked exception signalling that access to the password store was cancelled.
 */
package talvatra;

public class PasswordAccessCancelledException extends Exception {
  public PasswordAccessCancelledException() {
    super("Access to password store cancelled.");
  }
}
