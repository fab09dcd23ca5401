package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Clones a complete object graph. Only certain types of objects are recognized as not needing
 * to be cloned.
 */
public class ObjectCloner extends AbstractTypedMap {



    /**
     * The root object to clone.
     */
    private final Handler2 root;
    /**
     * Maps objects to their respective clones.
     */
    private final SimpleCache identityMap;
    /**
     * Decides which objects need to be cloned and which only referenced.
     */
    private final TreeNodeFilter factory;
    /**
     * Tracks locations in <code>root</code>.
     */
    private final WriteTracker tracker;
    /**
     * The context for which to perform cloning.
     */
    private final LocationConverter context;
    /**
     * Whether {@link #initialize()} has been called.
     */
    private boolean initialized;

    /**
     * These are filled lazily and shared by all cloners without synchronization.
     */
    static Class collectionClass;
    static Class objectClass;


    /**
     * Clones the object graph rooted at <code>root</code>.
     *
     * @param root     The root of the graph to clone. May be <code>null</code>.
     * @param context The context for which to perform cloning. Must not be <code>null</code>.
     * @return The cloned object or <code>null</code> if <code>root</code> was <code>null</code>.
     * @throws XmlReadException Thrown if the object cannot be cloned.
     */
    public static Handler2 cloneDeep(final Handler2 root,
                                                 final LocationConverter context) {
        // Require valid context
        Guard.requireNonNull(context);

        // A null root gives null; the constructors reject a null root.
        if (root == null) {
            return null;
        }

        try {
            final ObjectCloner cloner = new ObjectCloner(root, context);

            cloner.initialize();

            // initialize must run first so that the root's values have been recorded before the
            // clone reads them.
            return cloner.cloneRoot();
        } catch (KeywordSubstitutionException ex) {
            // Checked cloning failures reach callers as XmlReadException.
            throw new XmlReadException(ex);
        }
    } // cloneDeep


    /**
     * Creates a new cloner.
     *
     * @param root The root of the graph to be cloned.
     * @param context The context for which to perform cloning.
     */
    protected ObjectCloner(final Handler2 root,
                           final LocationConverter context) {
        this(root, ObjectTypeFilter.getInstance(), context);
    }


    /**
     * Creates a new cloner.
     *
     * @param root The root of the graph to be cloned.
     * @param factory The kind of element to clone.
     * @param context The context for which to perform cloning.
     */
    protected ObjectCloner(final Handler2 root, final TreeNodeFilter factory,
                           final LocationConverter context) {
        this(root, factory, null, new WriteTracker(factory), context);
    }


    /**
     * Creates a new cloner.
     *
     * @param root The root of the graph to be cloned.
     * @param factory The kind of element to clone.
     * @param identityMap Maps original objects to their clones. May be <code>null</code>.
     * @param tracker Tracks locations.
     * @param context The context for which to perform cloning.
     */
    protected ObjectCloner(final Handler2 root, final TreeNodeFilter factory,
                           SimpleCache identityMap,
                           final WriteTracker tracker,
                           final LocationConverter context) {
        Guard.requireNonNull(root);
        Guard.requireNonNull(factory);
        Guard.requireNonNull(context);

        this.root = root;
        this.factory = factory;
        this.tracker = tracker;
        this.context = context;

        // The root is tracked before any of its properties are written.
        tracker.resetTo(root);

        // Nested cloners pass in the parent's map, so shared originals map to one clone throughout
        // the graph.
        if (identityMap == null) {
            identityMap = new SimpleCache(new HashMap());
        }
        this.identityMap = identityMap;
    } // ObjectCloner


    // From AbstractTypedMap

    /**
      * {@inheritDoc}
      * Checks the contract of {@link #getObject} and clones, if necessary.
      */
    protected Handler2 readObject(final String type, final TreeNodeView f)
            throws KeywordSubstitutionException {

        Class componentType = objectClass;

        if (componentType == null) {
            // This is Object.class, obtained through an array component type.
            componentType = (new Object[0]).getClass().getComponentType();
            objectClass = componentType;
        }

        final Object obj = getObject(type, componentType);
        // Values that were stored as nested cloners become clones here; other handlers map to
        // their registered clones.
        return cloneElement(obj);
    } // getObject


    /**
     * {@inheritDoc}
     * Checks the contract of {@link #getCollection} and clones, if necessary.
     */
    protected Collection readCollection(final String type, ObjectFilter elemFact)
            throws KeywordSubstitutionException {

        Class componentType = collectionClass;

        if (componentType == null) {
            componentType = (new Collection[0]).getClass().getComponentType();
            collectionClass = componentType;
        }

        final Collection col = (Collection) getObject(type, componentType);
        if (col == null) {
            return null;
        }

        final List newCol = new ArrayList(col.size());

        // Node elements are cloned or mapped; other elements are copied as they are after a
        // compatibility check.
        if (elemFact instanceof TreeNodeView) {
            for (Iterator i = col.iterator(); i.hasNext();) {
                final Object obj = i.next();
                newCol.add(cloneElement(obj));
            }
        } else {
            for (Iterator i = col.iterator(); i.hasNext();) {
                final Object obj = i.next();

                if (elemFact.accepts(obj)) {
                    newCol.add(obj);
                } else {
                    // One incompatible element fails the whole collection.
                    throw new KeywordSubstitutionException("Object '" + obj +
                                                                 "' is not compatible to " + elemFact.toString());
                }
            }
        }
        return newCol;
    } // getCollection


    /**
     * {@inheritDoc}
     * Checks the contract of {@link #setCollection} and clones, if necessary.
     */
    public void setCollection(final String type, final Collection col,
                              final ObjectFilter elemFact) throws KeywordSubstitutionException {
        tracker.writeAll(col, elemFact);

        // A null collection is stored as null rather than empty.
        if (col == null) {
            putObject(type, null);
            return;
        }

        Collection newCol = new ArrayList();

        if (elemFact instanceof TreeNodeView) {
            final TreeNodeView t = (TreeNodeView) elemFact;

		    for (Iterator i = col.iterator(); i.hasNext();) {
		        final Handler2 obj = (Handler2) i.next();
		        // Each element that needs cloning is stored as a nested cloner and is resolved
		        // only when read.
		        newCol.add(cloneIfNeeded(obj, t));
		    }
        } else {
            newCol.addAll(col);
        }
        putObject(type, newCol);
    } // setCollection


    /** {@inheritDoc} */
    public void setProperty(final String type, final Handler2 value, final TreeNodeView tf)
            throws KeywordSubstitutionException {
        tracker.write(value, tf);

        putObject(type, cloneIfNeeded(value, tf));
    } // setObject


    // Protected properties

    /**
     * Returns the context for which this cloner has been set up. Graph objects encountered
     * are converted according to this object.
     *
     * @return The locator context of this cloner.
     */
    protected final LocationConverter getContext() {
        return context;
    } // getContext


    /**
     * Returns the root object of this cloner.
     *
     * @return The root object.
     */
    protected final Handler2 getRoot() {
        return root;
    } // getRoot


    // Protected methods

    /**
      * Clones the root object and its whole nested graph.
      *
      * @return The clone of the root object of this cloner.
      * @throws KeywordSubstitutionException Thrown if cloning fails.
      */
    public final Handler2 cloneRoot() throws KeywordSubstitutionException {
        // Clears mappings left from an earlier run before registering anything again.
        identityMap.clear();
        // Every root must be registered before any cloneSelf runs, so cross references inside the
        // graph resolve to clones.
        registerChildren();

        return cloneSelf();
    } // cloneRoot


    /**
     * Returns the identity map used by this cloner.
     *
     * @return The identity map. Will not be <code>null</code>.
     */
    protected final SimpleCache getIdentityMap() {
        return identityMap;
    } // getIdentityMap


    /**
     * Returns the object tracker that tracks the keys for {@link #getRoot()}
     *
     * @return The object tracker.
     */
    protected final WriteTracker getTracker() {
        return tracker;
    } // getTracker


    /**
     * Returns the factory passed in the constructor.
     *
     * @return The factory. Will not be <code>null</code>.
     */
    protected final TreeNodeFilter getFactory() {
        return factory;
    } // getFactory


    /**
     * Initializes this cloner. This method <em>must</em> be called before any use
     * of this cloner. Otherwise the results are undefined.
     *
     * <p>Note: this method must be called only once.</p>
     *
     * @throws KeywordSubstitutionException Thrown if initialization fails.
     */
    protected final void initialize() throws KeywordSubstitutionException {
        // A second call is logged and ignored; writing twice would record the values again.
        if (initialized) {
            // Must only be called once
            Guard.logError("Cloner must be initialized only once.");
            return;
        }
        initialized = true;

        // The root writes its properties into this cloner; setObject and setCollection capture
        // them.
        root.visitFile((KeymapWriter) this);
    } // initialize


    /**
     * Creates the clone of the root object and fills it with the values of this cloner.
     *
     * @return The root of the cloned graph. Will not be <code>null</code>.
     * @throws KeywordSubstitutionException Thrown if cloning fails.
     */
    protected Handler2 cloneSelf() throws KeywordSubstitutionException {
        final Handler2 clone = (Handler2) lookupClone(root);

        // A clone equal to the root means the root was never registered, so no clone would be
        // filled.
        if (clone == root) {
            throw new KeywordSubstitutionException("Internal error.");
        }

        try {
            // Runtime failures inside readFrom are wrapped as checked cloning failures.
            clone.visitDirectory((KeymapStore) this);
        } catch (RuntimeException ex) {
            throw new KeywordSubstitutionException(ex);
        }

        return clone;
    } // cloneSelf


    /**
     * Computes the key of {@link #getRoot()}. The key will be used to register <code>this.getRoot()</code> with
     * the identity map before cloning starts.
     *
     * <p>The default implementation returns the context location of the root element. Subclasses may override.</p>
     *
     * @return The key of this cloner.
     * @throws KeywordSubstitutionException Thrown if the key cannot be resolved.
     */
    protected Handler2 resolveRootKey()
            throws KeywordSubstitutionException {
        // The root is turned into a location and parsed back, which gives a fresh instance for the
        // same location.
        final String locator = context.formatLocation(root);
        return context.parseLocation(locator);
    } // resolveRootKey


    /**
     * Returns an initialized nested cloner for the given child.
     *
     * @param child The child to clone.
     * @return The nested cloner. Will not be <code>null</code>.
     * @throws KeywordSubstitutionException Thrown if cloning fails.
     */
    protected Object cloneChild(final Handler2 child)
            throws KeywordSubstitutionException {
        // The child cloner shares the policy, map, tracker and context so that one graph-wide
        // mapping is built.
        final ObjectCloner clonerWriter = new ObjectCloner(child, factory, identityMap, tracker, context);
        clonerWriter.initialize();
        return clonerWriter;
    }   // cloneChild


    /**
     * Clones an encountered nested object by calling <code>cloner.cloneSelf()</code>.
     *
     * @param cloner The nested cloner. Must not be <code>null</code>.
     * @return The clone. Will not be <code>null</code>.
     * @throws KeywordSubstitutionException Thrown if cloning fails.
     */
    private Handler2 cloneNested(final ObjectCloner cloner)
            throws KeywordSubstitutionException {
        return cloner.cloneSelf();
    } // cloneNested


    // Private methods

    /**
     * Looks up the clone of the given item.
     *
     * @param node The item whose clone to lookup.
     * @return The clone or the input item if no clone could be found.
     */
    private Object lookupClone(final Object node) {
        Object res = identityMap.get(node);
        if (res == null) {
            // An object without a registered clone is returned unchanged, so it is shared rather
            // than copied.
            res = node;
        }
        return res;
    } // lookupClone


    /**
     * Registers the root of this cloner and of all nested cloners with the identity map.
     *
     * @throws KeywordSubstitutionException Thrown if the registration fails.
     */
    private void registerChildren() throws KeywordSubstitutionException {
        // Values may hold nested cloners or collections of them; the loop flattens collections and
        // recurses breadth-first.
        identityMap.put(root, resolveRootKey());
        final List listToProcess = new LinkedList();
        listToProcess.addAll(values());

        while (listToProcess.size() > 0) {
            Object nodeToProcess = listToProcess.remove(0);

            if (nodeToProcess instanceof ObjectCloner) {
                final ObjectCloner cloner = (ObjectCloner) nodeToProcess;
                cloner.registerChildren();
            } else {
                if (nodeToProcess instanceof Collection) {
                    listToProcess.addAll((Collection) nodeToProcess);
                }
            }
        }
    } // registerChildren


    /**
     * Clones the given element. If this cloner has not been
     * configured to clone such elements, the given element is returned
     * unchanged.
     *
     * @param obj    The element to clone. May be <code>null</code>.
     * @return The cloned element or <code>null</code> if <code>obj</code>
     *         was <code>null</code>.
     * @throws KeywordSubstitutionException Thrown if <code>obj</code>
     *                                      cannot be cloned.
     */
    private Handler2 cloneElement(final Object obj)
            throws KeywordSubstitutionException {
        if (obj == null) {
            return null;
        }

        if (obj instanceof ObjectCloner) {
            return cloneNested((ObjectCloner) obj);
        }

        if (obj instanceof Handler2) {
            // Look up clone, may be same node
            return (Handler2) lookupClone(obj);
        }

        // Only handlers, nested cloners and null are valid element values.
        throw new KeywordSubstitutionException("Invalid element type '" +
                obj.getClass() + "' encountered.");
    } // cloneElement


    /**
     * Clones the given object if the factory requires it for the given element type.
     * @param obj The object to clone. May be <code>null</code>.
     * @param elemType The output element type.
     * @return A nested cloner or the original element.
     * @throws KeywordSubstitutionException Thrown if cloning fails.
     */
    private Object cloneIfNeeded(final Handler2 obj,
                                 final TreeNodeView elemType)
            throws KeywordSubstitutionException {
        if (obj == null) {
            return null;
        }

        // The policy decides per element type whether to clone or to keep a reference.
        if (factory.accept(elemType)) {
            return cloneChild(obj);
        }

        return obj;
    } // cloneIfNeeded

}
