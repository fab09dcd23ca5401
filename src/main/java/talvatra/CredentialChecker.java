/*
 * Mapper that checks a string against a password store and yields a Boolean; apply casts its
 * argument to String and delegates to evaluate.
 */
package talvatra;

import java.io.IOException;
import java.security.GeneralSecurityException;

class CredentialChecker implements Mapper {
  private PasswordStore store;

  public CredentialChecker(PasswordStore store) {
    this.store = store;
  }

  public Boolean evaluate(String s) {
    try {
      return new Boolean(store.checkPassword(s));
    } catch (IOException e) {
      return Boolean.FALSE;
    } catch (GeneralSecurityException e) {
      return Boolean.FALSE;
    }
  }

  public Object apply(Object value) {
    return evaluate((String) value);
  }
}
