package talvatra;

/**
 * Builds new Params from the owner's source on each call.
 */
class ValueSupplier implements ParamsSupplier {
  final ParamsHolder owner;

  ValueSupplier(ParamsHolder owner) {
    this.owner = owner;
  }


  public Params create() {
    return new Params(ParamsHolder.getSource(owner));
  }
}
