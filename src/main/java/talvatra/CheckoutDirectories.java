/*
 * Keeps the recently used checkout directories and the checkout directory type. visitFile writes
 * both under fixed keys, and visitDirectory reads them back. The directory list is exposed
 * read-only, and new entries go through RecentList with a limit argument of 5.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

public final class CheckoutDirectories implements Handler2 {
  private final RecentList store = new RecentList();

  private TargetLocation directoryType;

  public List getDirectories() {
    return Collections.unmodifiableList(store.getItems());
  }

  public void addDirectory(final String item) {
    store.add(item, 5);
  }

  public TargetLocation getCheckoutDirectoryType() {
    // Defaults lazily to direct, so the getter never returns null, even after
    // setCheckoutDirectoryType(null).
    if (directoryType == null) {
      directoryType = TargetLocation.direct;
    }
    return directoryType;
  }

  public void setCheckoutDirectoryType(TargetLocation type) {
    directoryType = type;
  }

  public void visitFile(final KeymapWriter c) throws KeywordSubstitutionException {
    store.save("previousCheckoutDirectories", c);
    TargetLocation.store(c, "checkoutDirectoryType", getCheckoutDirectoryType());
  }

  public void visitDirectory(final KeymapStore keymapStore) throws KeywordSubstitutionException {
    store.saveTo("previousCheckoutDirectories", keymapStore);
    // The current type, already defaulted to direct, is passed to load along with the key, and the
    // result replaces the field.
    directoryType = TargetLocation.load(keymapStore, "checkoutDirectoryType", getCheckoutDirectoryType());
  }
}
