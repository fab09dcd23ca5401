/*
 * Keeps, per repository root URL, a set of revision ranges that callers have recorded as known,
 * and writes that state to an XML file. Every public query and update goes through getTransaction.
 * It maps a location to a root by asking the log cache once per location, memoizes the result, and
 * lazily creates the root's range set. Updates that change a set notify registered listeners with
 * this store. load reads the file through the registry serializer, which fills knownRevisions via
 * visitDirectory. pruneAndSave drops unprofiled roots and writes the state back via visitFile.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

/**
 * Remembers, per repository root, which revision ranges are known, and persists them to
 * transactions.xml.
 */
public final class TransactionStore implements Handler2 {
    /**
     * Resolved once at class load, and shared by load and pruneAndSave.
     */
    private final static File STORE_FILE = TempDirectory.resolveFile("transactions.xml");

    private static final Logger2 transactionLog = LoggerFactory2.getLogger("talvatra.transactions");

    /**
     * Used both for root resolution and by the serializer's TransactionProvider.
     */
    private final LogCache repositoryAccess;
    /**
     * Memoizes location to root. Only successful resolutions are stored, so an unresolvable
     * location is queried again on every call.
     */
    private final Map resolvedUrls;
    private final EventDispatcher listeners;

    /**
     * Stays null until the first lookup or until visitDirectory assigns it. Both getTransaction
     * and resolveRoot create it on demand.
     */
    private LocationMap knownRevisions;

    /**
     * A read or parse failure is reported into errors and yields an empty store, so loading never
     * fails.
     */
    public static TransactionStore load(LogCache repositoryAccess, Set errors) {
        // The file is read only when FileLinkUtil accepts it; otherwise control falls through to
        // an empty store.
        if (FileLinkUtil.isNonLinkFile(STORE_FILE, true)) {
            try {
                // Each of the three catch clauses hands the exception, file, log and error set to
                // ErrorReporter2.quarantineFile, then falls through to the empty store below.
                return (TransactionStore) XmlFileUtils.serialize(XmlFileUtils.readFile(STORE_FILE), createSerializer(repositoryAccess), ErrorLogHandler.getInstance());
            } catch (KeywordSubstitutionException e) {
                ErrorReporter2.quarantineFile(e, STORE_FILE, transactionLog, errors);
            } catch (ConfigException e) {
                ErrorReporter2.quarantineFile(e, STORE_FILE, transactionLog, errors);
            } catch (IOException e) {
                ErrorReporter2.quarantineFile(e, STORE_FILE, transactionLog, errors);
            }
        }

        // Here knownRevisions stays null, and nothing is written until pruneAndSave.
        return new TransactionStore(repositoryAccess);
    }

    private TransactionStore(LogCache repositoryAccess) {
        this.repositoryAccess = repositoryAccess;
        this.resolvedUrls = new HashMap();
        this.listeners = new EventDispatcher();
    }

    /**
     * Listeners fire only when the range set actually changed; locations that cannot be resolved
     * are ignored.
     */
    public void recordAdd(Handler3 location, long firstRevision, long lastRevision) {
        LongRangeSet entry = getTransaction(location);
        if (entry == null) {
            return;
        }

        // Listeners receive this store itself as the event argument.
        if (entry.addRange(firstRevision, lastRevision)) {
            listeners.fire(this);
        }
    }

    public void recordRemove(Handler3 location, long firstRevision, long lastRevision) {
        LongRangeSet entry = getTransaction(location);
        if (entry == null) {
            return;
        }

        if (entry.removeRange(firstRevision, lastRevision)) {
            listeners.fire(this);
        }
    }

    public boolean isKnown(Handler3 location, long revision) {
        LongRangeSet range = getTransaction(location);
        // A single revision r is checked as the range r..r. A location with no resolvable root
        // answers false.
        return (range != null) && range.containsRange(revision, revision);
    }

    public void addListener(Command listener) {
        listeners.addListener(listener);
    }

    public void removeListener(Command listener) {
        listeners.removeListener(listener);
    }

    /**
     * Drops roots with no repository profile before saving; save failures are only logged.
     */
    public void pruneAndSave(RepositoryProfiles repositoryProfiles) {
        // With knownRevisions still null, pruning is skipped but the file is written anyway.
        if (knownRevisions != null) {
            // Iterates a copy because entries are removed during the loop.
            for (Iterator iterator = new HashSet(knownRevisions.getLocations()).iterator(); iterator.hasNext();) {
                Handler3 root = (Handler3) iterator.next();
                if (repositoryProfiles.findProfileByUrl(root) == null) {
                    // resolvedUrls still maps locations to the removed root, so a later lookup
                    // recreates an empty set for it.
                    knownRevisions.remove(root);
                }
            }
        }

        try {
            // Serialized under the element name "Transactions" and written as UTF-8.
            XmlFileUtils.writeFile(XmlFileUtils.parse(this, "Transactions", createSerializer(repositoryAccess)), STORE_FILE, "UTF-8");
        } catch (IOException e) {
            Guard.logException(e);
        } catch (KeywordSubstitutionException e) {
            Guard.logException(e);
        }
    }

    /**
     * The root is created on first access, so even a lookup adds an empty entry.
     */
    private LongRangeSet getTransaction(Handler3 location) {
        if (knownRevisions == null) {
            knownRevisions = new LocationMap();
        }

        // A memo hit skips the log cache. A miss goes through resolveRoot, which memoizes only on
        // success.
        Handler3 root = (Handler3) resolvedUrls.get(location);
        if (root == null) {
            root = resolveRoot(location);
            if (root == null) {
                return null;
            }
        }

        LongRangeSet knownRevision = knownRevisions.get(root);
        if (knownRevision == null) {
            // The new set is stored before returning, so addRange and removeRange mutate the
            // instance that gets persisted.
            knownRevision = new LongRangeSet();
            knownRevisions.put(root, knownRevision);
        }

        return knownRevision;
    }

    private Handler3 resolveRoot(Handler3 location) {
        // Needed because the loop below reads knownRevisions to find already tracked URLs.
        if (knownRevisions == null) {
            knownRevisions = new LocationMap();
        }

        try {
            // findEntry may throw IOException without declaring it
            if (false)
                throw (IOException) null;
            CacheValidator validator = repositoryAccess.findEntry(location, null, null, null, false, false, false).getCache();
            // A null cache means the location cannot be resolved. Nothing is memoized, and the
            // callers treat it as a no-op.
            if (validator == null) {
                return null;
            }

            // Prefers a URL already tracked, so several locations of one repository share an
            // entry; otherwise the first URL is used.
            for (Iterator it = validator.getUrls().iterator(); it.hasNext();) {
                Handler3 url = Handler3.fromUrl((SVNURL) it.next());
                if (knownRevisions.get(url) != null) {
                    resolvedUrls.put(location, url);
                    return url;
                }
            }

            // Requires the validator to list at least one URL; an empty list makes get(0) throw.
            Handler3 url = Handler3.fromUrl((SVNURL) validator.getUrls().get(0));
            resolvedUrls.put(location, url);

            return url;
        } catch (SVNException e) {
            // SVN and I/O failures become unchecked, so recordAdd, recordRemove and isKnown can
            // throw UnexpectedStateException.
            throw new UnexpectedStateException(e);
        } catch (IOException e) {
            throw new UnexpectedStateException(e);
        }
    }

    private static LocationConverter createSerializer(LogCache repositoryAccess) {
        // A fresh registry maps four XML element names to their classes and factories. load and
        // pruneAndSave each build their own.
        ClassRegistry registry = new ClassRegistry();

        registry.register("Transactions", TransactionStore.class, new TransactionProvider(repositoryAccess));

        registry.register("TransactionKnownRevisionsSet", LocationMap.class, new LocationMapFactory());

        registry.register("TransactionKnownRevisions", LongRangeSet.class, new LongRangeSetFactory());

        registry.register("TransactionKnownRevisionEntry", RevisionRange.class, new RevisionRangeProvider());

        return registry;
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        // Written under the key "knownRevisions"; visitDirectory reads the same key back.
        writer.write("knownRevisions", this.knownRevisions, KeymapType.DEFAULT);
    }

    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        // The current value is passed as the fallback for a missing key.
        this.knownRevisions = (LocationMap) store.getObject("knownRevisions", this.knownRevisions, KeymapType.OBJECT_TYPE);
    }

    TransactionStore(LogCache repositoryAccess, TransactionProvider provider) {
        // Starts with empty caches; stored ranges arrive afterwards through visitDirectory.
        this(repositoryAccess);
    }

}
