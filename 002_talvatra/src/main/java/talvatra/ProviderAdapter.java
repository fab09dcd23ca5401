package talvatra;

final class ProviderAdapter implements ProviderSource {
  final ModelSource owner;

  ProviderAdapter(ModelSource source) {
    this.owner = source;
  }

  /**
   * Null when there is no current model.
   */
  public ContentProvider getProvider() {
    return owner.getCurrentModel() != null ? owner.getCurrentModel().getProvider() : null;
  }
}
