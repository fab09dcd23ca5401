/*
 * Base for a titled settings dialog that edits a working copy of a settings model instead of the
 * model itself. load wraps the input in a RepositoryCache and hands the copy to bindModel.
 * closeDialog first lets the subclass save into that copy, then writes the cache back and closes.
 * Pages registered through getOrCreate are also recorded in a map keyed by their component.
 * closeDialog needs a store set by load and not cleared since by releaseModel.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractCachedLoader extends PageNavigationPanel {
    /**
     * Maps each registered NamedComponent to the page item addPage returned for it; registering an
     * equal component again replaces the earlier entry.
     */
    private final Map cache = new HashMap();
    /**
     * Receives the ItemException thrown by save; the dialog then stays open.
     */
    private final ChangeAcceptor errorHandler;
    private final LocationConverter factory;
    /**
     * Working-copy cache for the model given to load; null before the first load and after
     * releaseModel.
     */
    private RepositoryCache store;

    /**
     * Called by load with the working copy, so the subclass fills its controls from the copy and
     * not from the caller's model.
     */
    protected abstract void bindModel(Handler2 model);

    /**
     * Called by closeDialog to write the controls back into the working copy; throwing
     * ItemException stops the close.
     */
    protected abstract void save(Handler2 model) throws ItemException;

    protected AbstractCachedLoader(String title, ChangeAcceptor errorHandler, LocationConverter factory) {
        Guard.requireNonNull((Object)title);
        Guard.requireNonNull(errorHandler);
        Guard.requireNonNull(factory);
        this.setTitle(title);
        this.errorHandler = errorHandler;
        this.factory = factory;
    }

    protected final void closeDialog() {
        try {
            // The subclass writes into the working copy first; only after that does store.save
            // commit the copy, so the commit includes the latest control values.
            this.save(this.store.getModel());
        } catch (ItemException ex) {
            // On failure the error goes to the handler and the return skips both the commit and
            // the close, so the dialog stays open with its edits.
            this.errorHandler.accept(ex);
            return;
        }

        this.store.save();
        super.closeDialog();
    }

    public final void load(Handler2 input) {
        // Each load builds a fresh RepositoryCache, so edits from an earlier load that were never
        // saved are dropped.
        this.store = new RepositoryCache(input, this.factory);
        this.bindModel(this.store.getModel());
    }

    /**
     * Drops the working copy of the settings loaded by load, so a hidden dialog keeps no stale
     * model.
     */
    protected final void releaseModel() {
        this.store = null;
    }

    /**
     * Always adds a new page through addPage, without looking in the map first, and then records
     * the result under the component.
     */
    public final NamedComponentItem getOrCreate(NamedComponent component, NamedComponentItem item) {
        NamedComponentItem result = this.addPage(component.getComponent(), component.getTitle(), item);
        this.cache.put(component, result);
        return result;
    }

    // The form ComponentSet calls to register a page.
    NamedComponentItem add(NamedComponent page, NamedComponentItem parent) {
        return getOrCreate(page, parent);
    }
}
