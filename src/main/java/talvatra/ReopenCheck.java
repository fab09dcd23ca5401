/*
 * Check that passes only when the current license is valid and the feature handler is active; in
 * that case it refreshes the handler before returning true.
 */
package talvatra;

class ReopenCheck implements Checkable {
  final LicensedFeatures handler;
  final TalvaTraLauncher context;

  ReopenCheck(final TalvaTraLauncher talvaTraLauncher, final LicensedFeatures handler) {
    context = talvaTraLauncher;
    this.handler = handler;
  }

  public boolean isChecked() {
    if (License.getCurrent().isValid()) {
      if (handler.isActive()) {
        handler.refresh();
        return true;
      }
      return false;
    }
    return false;
  }
}
