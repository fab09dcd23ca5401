/*
 * Store model whose node add and remove hooks forward to a listener set: an added store is loaded,
 * and a removed store is stored, with failures surfacing as ItemException.
 */
package talvatra;

final class StoreModel extends AbstractStoreModel {

  private final StoreListeners listeners = new StoreListeners();

  public StoreModel(ErrorHandler errorHandler, StoreFilter filter, Store rootStore) {
    super(StoreTypes.getDefault(), new ErrorHandlerAdapter(errorHandler), filter);

    // Registration comes before addRoot, so the listener set is ready when the root store is
    // added.
    this.listeners.register(this);

    this.addRoot(rootStore);
  }

  protected void notifyAdded(Store store) {
    this.listeners.load(store);
  }

  protected void notifyRemoved(Store store) throws ItemException {
    this.listeners.store(store);
  }

  protected void removeNode(StoreNode storeNode) throws ItemException {
    this.notifyRemoved((Store)storeNode);
  }

  protected void addNode(StoreNode storeNode) {
    this.notifyAdded((Store)storeNode);
  }

}
