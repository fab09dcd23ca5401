/*
 * Resolves numeric object ids in a parsed model tree to objects built from their type names. setup
 * walks the tree from its root object. For each object node it registers the node's
 * "_ID_"-prefixed id in a shared map, against an object the type registry creates from the node's
 * "@"-prefixed type. open and openOrCreate then look ids up in that map, so setup must run before
 * any lookup, and ids must be unique within one resolver.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class IdReferenceResolver implements ResourceFactory {
    // Data members
    // ------------

    private final Map objectsById = new HashMap();

    private final LocationConverter typeRegistry;

    // Constructors
    // ------------

    public IdReferenceResolver(LocationConverter registry) {
        Guard.requireNonNull(registry);
        this.typeRegistry = registry;
    }

    // Public Methods
    // --------------

    public Handler2 open(String filename, String rootNodeId, KeyTypeEntry referencingNode)
            throws NamedComponent2 {
        // Accepts only ids with the "_ID_" prefix; an id with no entry yields null rather than an
        // exception.
        return (this.lookupObject(parseId(rootNodeId, "_ID_",
                referencingNode), filename, referencingNode));
    }

    public Handler2 openOrCreate(String filename, String rootNodeId,
                                 KeyTypeEntry referencingNode)
            throws NamedComponent2 {
        // Uses the same lookup, but the id must carry the "_REF_" prefix; an unknown id returns
        // null, as in open.
        return (this.lookupObject(parseId(rootNodeId, "_REF_",
                referencingNode), filename, referencingNode));
    }

    public void setup(ModelHolder2 holder)
            throws KeywordSubstitutionException {
        KeyTypeEntry rootElement = (KeyTypeEntry) holder.getModel();

        // A root that is not an object node fails the whole setup.
        if (!(rootElement instanceof IdentifiedObjectNode)) {
            throw new NamedComponent2("rootElement isn't an object!");
        }

        this.visitObject((IdentifiedObjectNode) rootElement);
    }

    // Private Methods
    // ---------------

    private Handler2 lookupObject(Long id, String filename,
                                  KeyTypeEntry referencingNode) {
        // Keys are Longs parsed from the id digits, so "_ID_7" and "_REF_7" find the same object.
        Handler2 result = (Handler2) this.objectsById.get(id);

        return (result == null) ? null : result;
    }

    private String stripAtPrefix(String type) {
        // For "@Foo" this returns "Foo"; a type without the prefix gives null, which resolveType
        // turns into an error.
        if (type.startsWith("@")) {
            return type.substring("@".length());
        } else {
            return null;
        }
    }

    private Handler2 resolveType(String type,
                                 KeyTypeEntry referencingNode)
            throws KeywordSubstitutionException {
        String className = this.stripAtPrefix(type);

        if (className == null) {
            throw new NamedComponent2("In element '" + referencingNode
                    + "' type '" + type + "' not understood!");
        }

        return this.typeRegistry.parseLocation(className);
    }

    private void visitObject(IdentifiedObjectNode node)
            throws KeywordSubstitutionException {
        // An object node typed null or "_NULL_" registers nothing, and its children are not
        // visited.
        if ((node.getType() == null)
                || node.getType().equals("_NULL_")) {
            return;
        }

        // A NamedItem raised during registration skips only this node's subtree; the caller's loop
        // goes on with the next sibling.
        try {
            registerId(node, node.getType(), node.getId());
        } catch (NamedItem x) {
            return;
        }

        this.visitChildren(node);
    }

    private void registerId(KeyTypeEntry referencingNode,
                            String type,
                            String id)
            throws KeywordSubstitutionException {
        // A defining id without "_ID_" is reported as unknown before parsing; a prefixed id with
        // non-numeric digits fails later in parseId as invalid.
        if (!id.startsWith("_ID_")) {
            throw new NamedComponent2("Unknown id '" + id
                    + "' in element '" + referencingNode + "'!");
        }

        Long defdId = parseId(id, "_ID_", referencingNode);
        Object existing = this.objectsById.get(defdId);

        // A second definition of the same number fails instead of replacing the first, so each id
        // stays bound to one object.
        if (existing != null) {
            throw new NamedComponent2("In element '" + referencingNode
                    + "' object '" + existing
                    + "' with same id '" + defdId
                    + "' already exists!");
        }

        // The object is created from its type at the moment the id is registered.
        this.objectsById.put(defdId, this.resolveType(type, referencingNode));
    }

    private void visitReference(CollectionAttributes node)
            throws KeywordSubstitutionException {
        if (node.getType().equals("_NULL_")) {
            return;
        }

        if (node.getType().equals("ref")) {
            return;    // skip references
        }

        this.visitChildren(node);
    }

    private void visitChildren(KeyTypeEntry node)
            throws KeywordSubstitutionException {
        Iterator it = node.iterator();

        while (it.hasNext()) {
            KeyTypeEntry child = (KeyTypeEntry) it.next();

            // Children of any other node kind are ignored, together with their subtrees.
            if (child instanceof IdentifiedObjectNode) {
                this.visitObject((IdentifiedObjectNode) child);
            } else if (child instanceof CollectionAttributes) {
                this.visitReference((CollectionAttributes) child);
            }
        }
    }

    private Long parseId(String id, String prefix, KeyTypeEntry element)
            throws NamedComponent2 {
        // For "_ID_42" with prefix "_ID_" this returns 42. A wrong prefix, empty digits, a
        // non-number such as "_ID_x" or a value beyond the long range all end in the invalid id
        // error.
        if (id.startsWith(prefix)) {
            try {
                return Long.valueOf(id.substring(prefix.length()));
            } catch (NumberFormatException e) {
                // ignore
            }
        }

        throw new NamedComponent2("Invalid id '" + id
                + "' in element '" + element + "'!");
    }

}
