/*
 * Supplier that builds a new ApplicationFrame on every call from the installation paths' default
 * directory and the dialog displayer; get2 forwards to createModel.
 */
package talvatra;

class LazyModelProvider implements ParamsSupplier {
  final InstallationPaths source;
  final DelegatingDialogDisplayer model;
  final TalvaTraLauncher context;

  LazyModelProvider(final TalvaTraLauncher talvaTraLauncher, final InstallationPaths source, final DelegatingDialogDisplayer model) {
    context = talvaTraLauncher;
    this.source = source;
    this.model = model;
  }

  public ApplicationFrame createModel() {
    return new ApplicationFrame(source.getDefaultDir(), model);
  }

  public Object get2() {
    return createModel();
  }
}
