/*
 * Gives each serialized object a numeric id and keeps its sign in the identity map as state: a
 * negative id means the object has so far only been referenced, and a positive one means it has
 * been written. toReference and toId draw from one counter starting at 1, and
 * checkWrittenOnlyAsReference fails if any object is still negative.
 */
package talvatra;

import java.util.Iterator;

/**
 * Context that keeps track which objects already have been serialized so that circular references can be resolved.
 */
public final class ReferenceSerializer implements Serializer {
  private final SimpleCache identityMap = new SimpleCache();
  private final LocationConverter nameLookup;
  private long nextId = 1;

  public ReferenceSerializer(LocationConverter nameLookup) {
    Guard.requireNonNull(nameLookup);
    this.nameLookup = nameLookup;
  }

  public String toReference(Handler2 obj) {
    Long id = (Long) identityMap.get(obj);
    long intId;
    if (id != null) {
      // The id may be stored with either sign, so taking the absolute value keeps the same number
      // across references and writes.
      intId = Math.abs(id.longValue());
    } else {
      intId = nextIdValue();
      // register as a reference!
      Long val = new Long(-intId); // store id as negative value!
      identityMap.put(obj, val);
    }
    return "_REF_" + String.valueOf(intId);
  }

  public String toId(Handler2 obj) throws NamedItem {
    long id = assignId(obj);
    return "_ID_" + String.valueOf(id);
  }

  public String toNameRef(Handler2 obj) throws KeywordSubstitutionException {
    String name = nameLookup.formatLocation(obj);
    if (name == null) {
      throw new KeywordSubstitutionException(
          "No name found for class '" + obj.getClass() + "'!");
    }
    return "@" + name;
  }

  public void checkWrittenOnlyAsReference(Handler2 root) throws NamedItem {
    for (Iterator it = identityMap.keys().iterator();  it.hasNext();) {
      Handler2 obj = (Handler2) it.next();
      // written only as reference:
      long intId = ((Long) identityMap.get(obj)).longValue();
      // The first object still found negative has the objects that refer to it under the root
      // printed, and then ends the check with an exception.
      if (intId < 0) {
        try {
          final ChildNodeResolver finder = new ChildNodeResolver(root, ObjectTypeFilter.getInstance());
          Handler2[] parents = finder.resolveChildren(obj);
          System.out.println("references = " + DebugDump.dump(parents));
        } catch (KeywordSubstitutionException e) {
          e.printStackTrace();
        }
        throw new NamedItem(
            "Object '" + DebugDump.dump(obj) + "' only written as reference.");
      }
    }
  }

  private long nextIdValue() {
    return nextId++;
  }

  private long assignId(Handler2 obj) throws NamedItem {
    Long id = (Long) identityMap.get(obj);
    long intId;
    if (id != null) {
      intId = id.longValue();
      // A positive id means toId has already run for this object.
      if (intId > 0) {
        // already assigned (object written twice);
        throw new NamedItem(
            "object '" + DebugDump.dump(obj) + "' written twice!");
      }

      // Flipping the sign keeps the number the earlier reference used: toReference(a) stores -1
      // and returns _REF_1, then toId(a) stores 1 and returns _ID_1, and a second toId(a) throws.
      intId = -intId;
    } else {
      intId = nextIdValue();
    }

    // (re-)assign:
    Long val = new Long(intId);
    identityMap.put(obj, val);
    return intId;
  }
}
