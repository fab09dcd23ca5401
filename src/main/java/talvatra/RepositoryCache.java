/*
 * Keeps an original settings model and a working copy that is made on first use. getModel builds
 * the copy through CloneableTreeItem with the loader and records original-to-copy pairs in a
 * SimpleCache. save writes the copy back through DirectoryStatusTask with the saver and the same
 * cache. lookup and findOriginal query that cache in each direction.
 */
package talvatra;

import java.util.HashMap;
import java.util.Set;

public final class RepositoryCache {
    private final SimpleCache cache;
    private final Handler2 original;
    private final LocationConverter loader;
    private final LocationConverter saver;
    private Handler2 working;

    public RepositoryCache(Handler2 original, LocationConverter converter) {
        // One converter serves for both loading and saving.
        this(original, converter, converter);
    }

    public RepositoryCache(Handler2 original, LocationConverter loader, LocationConverter saver) {
        this.cache = new SimpleCache(new HashMap());
        this.original = Guard.requireNonNull(original);
        this.loader = Guard.requireNonNull(loader);
        this.saver = Guard.requireNonNull(saver);
    }

    public Handler2 getHandler() { return getModel(); }
    public Handler2 getModel() {
        if (this.working == null) {
            // The copy is built only while working is null; the cache is cleared first so no pairs
            // from earlier remain. Nothing here resets working, so later calls return the same
            // copy.
            this.cache.clear();

            try {
                this.working = new CloneableTreeItem(this.original, this.cache, this.loader).cloneRoot();
            } catch (KeywordSubstitutionException ex) {
                // The checked exception is passed on through XmlReadException.fail with its
                // message.
                Guard.requireNonNull(ex);
                XmlReadException.fail(ex.getMessage());
            }
        }

        return this.working;
    }

    public Handler2 getOriginal() {
        return this.original;
    }

    public Handler2 lookup(Handler2 key) {
        return (Handler2)this.cache.get(key);
    }

    public Handler2 findOriginal(Handler2 copy) {
        // Linear scan comparing copies by identity, not equals; returns null when no original maps
        // to the given copy.
        for (Handler2 key : (Set<Handler2>)this.cache.keys()) {
            if (this.lookup(key) == copy) {
                return key;
            }
        }

        return null;
    }

    public void apply() {
        save();
    }

    public void save() {
        // Before getModel has made a copy nothing was edited, so save does nothing.
        if (this.working != null) {
            try {
                (new DirectoryStatusTask(this.working, this.saver, this.cache)).execute();
            } catch (KeywordSubstitutionException ex) {
                Guard.requireNonNull(ex);
                XmlReadException.fail(ex.getMessage());
            }

        }
    }
}
