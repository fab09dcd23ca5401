package talvatra;

/**
 * Supplies the change lists of the current model.
 */
interface ProviderSource {
  Notifier getProvider();
}
