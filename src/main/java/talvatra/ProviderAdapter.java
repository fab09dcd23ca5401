/*
 * Exposes the model of the source's query group as the provider, or null when there is no query
 * group.
 */
package talvatra;

final class ProviderAdapter implements ProviderSource {
  final ModelSource owner;

  ProviderAdapter(ModelSource source) {
    this.owner = source;
  }

  public Notifier getProvider() {
    return owner.getQueryGroup() != null ? owner.getQueryGroup().getModel() : null;
  }
}
