/*
 * Rebuilds objects from a tree of typed elements. resolve prepares the ResourceFactory with the
 * holder, then resolves the holder's model as an object. The factory opens it by type and id, its
 * child elements are pushed as the current scope, and the object's visitDirectory is called with
 * this resolver so it can pull its fields through the read methods by key. Each property carries a
 * type name that must match the requested one, with _NULL_ standing for null; references are
 * opened or created without reading their children. When an object's scope is popped, children it
 * never took are reported to the error sink.
 */
package talvatra;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class PropertyResolver extends TypedPropertyReader {

  /**
   * Public and static, so every user shares one instance; the pattern renders date and time, then
   * milliseconds with at least two digits after a comma.
   */
  public static final DateFormat timestampFormat = DateFormats.wrapFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SS"));


  /**
   * The top entry holds the child elements of the object being read, and key lookups go to this
   * top scope only.
   */
  private final ElementTrackerStack scopeStack;

  private final ResourceFactory dataStore;

  private final PlistListener errorSink;

  
  public PropertyResolver(ResourceFactory dataStore, PlistListener errorSink) {
    this.scopeStack = new ElementTrackerStack();
    Guard.requireNonNull(dataStore);
    Guard.requireNonNull(errorSink);
    this.dataStore = dataStore;
    this.errorSink = errorSink;
  }
  

  
  /**
   * setup runs before the model is resolved, because resolveObject opens objects through the same
   * factory.
   */
  public Handler2 resolve(ModelHolder2 holder) throws KeywordSubstitutionException {
    dataStore.setup(holder);
    return resolveObject((KeyTypeEntry)holder.getModel());
  }

  protected Boolean readBoolean(String key) throws KeywordSubstitutionException {
    KeyTypeEntry p = requireProperty(key);
    return convertBoolean(p);
  }


  protected Integer readInteger(String key) throws KeywordSubstitutionException {
    KeyTypeEntry p = requireProperty(key);
    return convertInteger(p);
  }

  protected Long readLong(String key) throws KeywordSubstitutionException {
    KeyTypeEntry p = requireProperty(key);
    return convertLong(p);
  }


  protected String readString(String key) throws KeywordSubstitutionException {
    KeyTypeEntry p = requireProperty(key);
    return convertString(p);
  }


  /**
   * firstKind reads the key as an embedded object with its own children, secondKind as a
   * reference; any other kind is rejected.
   */
  protected Handler2 readObject(String key, TreeNodeView relationType) throws KeywordSubstitutionException {
    Handler2 result;
    if (relationType == ObjectTypeFilter.firstKind) {
      result = resolveObjectByKey(key);
    }
    else if (relationType == ObjectTypeFilter.secondKind) {
      result = resolveReferenceByKey(key);
    }
    else {
      throw new KeywordSubstitutionException("Unsupported relation-type '" + relationType + "'.");
    }
    return result;
  }

  protected Collection readCollection(String key, ObjectFilter refType) throws KeywordSubstitutionException {
    // A missing key gives null here, while the scalar readers throw.
    KeyTypeEntry p = findProperty(key);
    if (p == null) {
      return null;
    }
    List result = new ArrayList();
    CollectionAttributes collection = (CollectionAttributes)p;
    // The element kind comes from the collection's own type attribute: _NULL_ stands for a null
    // collection, and a missing or unknown type is an error.
    if (collection.getType() == null) {
      throw new KeywordSubstitutionException("Collection '" + collection + "' has no collection type!");
    }
    else if (collection.getType().equals("_NULL_")) {
      return null;
    }
    ObjectFilter linkType = KeymapType.getType(collection.getType());
    if (linkType == null) {
      throw new KeywordSubstitutionException("Collection '" + collection + "' has an invalid collection type (" + collection.getType() + ")!");
    }
    // Every element is converted by the same rule, so a mixed list fails on the first element that
    // doesn't match the collection type.
    for (Iterator it = collection.iterator(); it.hasNext();) {
      KeyTypeEntry p2 = (KeyTypeEntry)it.next();
      if (linkType == KeymapType.OBJECT_TYPE) {
        result.add(resolveObject(p2));
      }
      else if (linkType == KeymapType.REFERENCE_TYPE) {
        result.add(resolveReference(p2));
      }
      else if (linkType == KeymapType.BOOLEAN_TYPE) {
        result.add(convertBoolean(p2));
      }
      else if (linkType == KeymapType.BYTE_TYPE) {
        result.add(convertByte(p2));
      }
      else if (linkType == KeymapType.CHARACTER_TYPE) {
        result.add(convertChar(p2));
      }
      else if (linkType == KeymapType.DOUBLE_TYPE) {
        result.add(convertDouble(p2));
      }
      else if (linkType == KeymapType.FLOAT_TYPE) {
        result.add(convertFloat(p2));
      }
      else if (linkType == KeymapType.INTEGER_TYPE) {
        result.add(convertInteger(p2));
      }
      else if (linkType == KeymapType.LONG_TYPE) {
        result.add(convertLong(p2));
      }
      else if (linkType == KeymapType.SHORT_TYPE) {
        result.add(convertShort(p2));
      }
      else if (linkType == KeymapType.STRING_TYPE) {
        result.add(convertString(p2));
      }
      else {
        // A type that KeymapType knows but this chain doesn't handle raises
        // IllegalArgumentException rather than KeywordSubstitutionException.
        throw new IllegalArgumentException("Don't know how to handle '" + linkType + "'.");
      }
    }
    return result;
  }


  private KeyTypeEntry findProperty(String key) {
    return scopeStack.peek().takeChild(key);
  }

  private KeyTypeEntry requireProperty(String key) throws NamedItem {
    // A null from takeChild means the key is absent from the current scope, which is an error for
    // required reads.
    KeyTypeEntry p = scopeStack.peek().takeChild(key);
    if (p == null) {
      throw new NamedItem("No property for key '" + key + "' found!");
    }
    return p;
  }

  private Boolean convertBoolean(KeyTypeEntry p) throws KeywordSubstitutionException {
    final String value = readPropertyValue(p, "boolean", true);
    if (value == null) {
      return null;
    }
    try {
      // Any value other than true, in any letter case, yields false.
      return Boolean.valueOf(value);
    }
    catch(NumberFormatException e) {
      throw new KeywordSubstitutionException("Property '" + p + "' not convertable to Boolean!");
    }
  }

  private Byte convertByte(KeyTypeEntry p) throws KeywordSubstitutionException {
    final String value = readPropertyValue(p, "byte", true);
    if (value == null) {
      return null;
    }
    try {
      return Byte.valueOf(value);
    }
    catch(NumberFormatException e) {
      throw new KeywordSubstitutionException("Property '" + p + "' not convertable to Byte!");
    }
  }

  private Character convertChar(KeyTypeEntry p) throws KeywordSubstitutionException {
    final String value = readPropertyValue(p, "char", true);
    // Null or empty values give null; a value such as ab, with more than one character, is
    // rejected.
    if ((value == null)||(value.length() == 0)) {
      return null;
    }
    if (value.length()>1) {
      throw new KeywordSubstitutionException("Property '" + p + "' not convertable to Character!");
    }
    return new Character(value.charAt(0));
  }

  private Double convertDouble(KeyTypeEntry p) throws KeywordSubstitutionException {
    final String value = readPropertyValue(p, "double", true);
    if (value == null) {
      return null;
    }
    // Besides what Double.valueOf accepts, the spellings Infinity, -Infinity and NaN yield the
    // matching special values.
    try {
      return Double.valueOf(value);
    }
    catch(NumberFormatException e) {
      if (value.equals("Infinity")) {
        return new Double(Double.POSITIVE_INFINITY);
      }
      else if (value.equals("-Infinity")) {
        return new Double(Double.NEGATIVE_INFINITY);
      }
      else if (value.equals("NaN")) {
        return new Double(Double.NaN);
      }
      else {
        throw new KeywordSubstitutionException("Property '" + p + "' not convertable to Double!");
      }
    }
  }

  private Float convertFloat(KeyTypeEntry p) throws KeywordSubstitutionException {
    final String value = readPropertyValue(p, "float", true);
    if (value == null) {
      return null;
    }
    try {
      return Float.valueOf(value);
    }
    catch(NumberFormatException e) {
      if (value.equals("Infinity")) {
        return new Float(Float.POSITIVE_INFINITY);
      }
      else if (value.equals("-Infinity")) {
        return new Float(Float.NEGATIVE_INFINITY);
      }
      else if (value.equals("NaN")) {
        return new Float(Float.NaN);
      }
      else {
        throw new KeywordSubstitutionException("Property '" + p + "' not convertable to Float!");
      }
    }
  }

  private Integer convertInteger(KeyTypeEntry p) throws KeywordSubstitutionException {
    final String value = readPropertyValue(p, "int", true);
    if (value == null) {
      return null;
    }
    try {
      return Integer.valueOf(value);
    }
    catch(NumberFormatException e) {
      throw new KeywordSubstitutionException("Property '" + p + "' not convertable to Integer!");
    }
  }

  private Long convertLong(KeyTypeEntry p) throws KeywordSubstitutionException {
    final String value = readPropertyValue(p, "long", true);
    if (value == null) {
      return null;
    }
    try {
      return Long.valueOf(value);
    }
    catch(NumberFormatException e) {
      throw new KeywordSubstitutionException("Property '" + p + "' not convertable to Long!");
    }
  }

  private Short convertShort(KeyTypeEntry p) throws KeywordSubstitutionException {
    final String value = readPropertyValue(p, "short", true);
    if (value == null) {
      return null;
    }
    try {
      return Short.valueOf(value);
    }
    catch(NumberFormatException e) {
      throw new KeywordSubstitutionException("Property '" + p + "' not convertable to Short!");
    }
  }

  private String convertString(KeyTypeEntry p) throws KeywordSubstitutionException {
    String value = readPropertyValue(p, "String", true);
    if (value != null) {
      // Unescaping happens only after the type check, and is skipped for a null value.
      value = PropertyEscaper.unescape(value);
    }
    return value;
  }

  private Handler2 resolveObject(KeyTypeEntry p) throws KeywordSubstitutionException {
    if (!(p instanceof IdentifiedObjectNode)) {
      throw new KeywordSubstitutionException("Element '" + p + "' isn't a object!");
    }
    IdentifiedObjectNode object = (IdentifiedObjectNode)p;
    if (object.getType() == null) {
      throw new KeywordSubstitutionException("In element '" + object + "' the type is missing!");
    }
    else if (object.getId() == null) {
      throw new KeywordSubstitutionException("In element '" + object + "' the id is missing!");
    }
    Handler2 result;
    // Type _NULL_ gives null without calling the factory. The factory may also return null, and in
    // both cases no scope is pushed and no children are read.
    if (object.getType().equals("_NULL_")) {
      result = null;
    }
    else {
      result = dataStore.open(object.getType(), object.getId(), object);
    }
    if (result == null) {
      return null;
    }
    // The object's children become the lookup scope for the read calls made during visitDirectory.
    scopeStack.push(new ChildElementTracker(object));
    try {
      result.visitDirectory(this);
    }
    catch(KeywordSubstitutionException ex) {
      // Caught first so it passes through as is; any other RuntimeException is wrapped.
      throw ex;
    }
    catch(RuntimeException ex) {
      throw new KeywordSubstitutionException(ex);
    }
    finally {
      // Pops the scope and reports unread children even when visitDirectory fails, keeping the
      // stack balanced for the enclosing object.
      scopeStack.pop().reportUnfetched(errorSink);
    }
    return result;
  }


  private Handler2 resolveReference(KeyTypeEntry p) throws KeywordSubstitutionException {
    if (!(p instanceof RefElement)) {
      throw new KeywordSubstitutionException("Element '" + p + "' isn't a reference!");
    }
    RefElement ref = (RefElement)p;
    // A reference with no type, or type _NULL_, is null; otherwise the factory opens or creates
    // the target, and its children aren't read here.
    if ((ref.getType() == null) || ref.getType().equals("_NULL_")) {
      return null;
    }
    return dataStore.openOrCreate(ref.getType(), ref.getId(), ref);
  }


  private String readPropertyValue(KeyTypeEntry p, String expectedType, boolean nullable) throws KeywordSubstitutionException {
    // Checks run in order: element kind, type present, _NULL_, type match, value present. For
    // example, a property typed int read by readLong fails with isn't of type long.
    if (!(p instanceof PropertyElement)) {
      throw new KeywordSubstitutionException("Element '" + p + "' isn't a property!");
    }
    PropertyElement property = (PropertyElement)p;
    if (property.getType() == null) {
      throw new KeywordSubstitutionException("Property '" + property + "' has no type!");
    }
    else if (property.getType().equals("_NULL_")) {
      // Every caller here passes nullable as true, so _NULL_ yields null on these paths.
      if (!nullable) {
        throw new KeywordSubstitutionException("Property '" + property + "' must not be null!");
      }
      else {
        return null;
      }
    }
    else if (!property.getType().equals(expectedType)) {
      throw new KeywordSubstitutionException("Property '" + property + "' isn't of type " + expectedType + "!");
    }
    String value = property.getValue();
    if (value == null) {
      throw new KeywordSubstitutionException("Property '" + property + "' has no value!");
    }
    return value;
  }

  private Handler2 resolveObjectByKey(String key) throws KeywordSubstitutionException {
    KeyTypeEntry p = requireProperty(key);
    return resolveObject(p);
  }

  private Handler2 resolveReferenceByKey(String key) throws KeywordSubstitutionException {
    KeyTypeEntry p = requireProperty(key);
    return resolveReference(p);
  }

  /**
   * Errors go to the same sink that receives the unread-child reports.
   */
  protected void reportError(NamedItem error) {
    this.errorSink.onChange(error);
  }
}
