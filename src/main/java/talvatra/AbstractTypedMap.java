/*
 * Keeps values under string keys in a private HashMap and reads them back with a class check at
 * read time. Setters store boxed values without checking them. Each typed reader calls getObject
 * with a Class object and then casts the result. Those Class objects are resolved lazily and
 * cached in static fields. A missing key throws NamedItem, and a present value of the wrong class
 * throws KeywordSubstitutionException.
 */
package talvatra;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractTypedMap extends PropertyStore {

  /**
   * Presence is decided by containsKey, not by a null get, so a key mapped to null counts as
   * present.
   */
  private final Map values = new HashMap();

  /**
   * Each cache is filled on first use with the component type of an empty array, e.g. Boolean[]
   * gives Boolean.class, and is reused on later reads.
   */
  static Class booleanType;
  static Class stringType;
  static Class longType;
  static Class integerType;

  /**
   * A key stored with null passes the class check and returns null instead of throwing. A stored
   * Integer 5 read through readLong fails, because an Integer is not an instance of Long.
   */
  protected final Object getObject(String key, Class expectedClass) throws KeywordSubstitutionException {
    if (!values.containsKey(key)) {
      NamedItem exception = new NamedItem("No element found for key '" + key + "'.");
      throw exception;
    }

    final Object value = values.get(key);
    if ((value != null) && !expectedClass.isInstance(value)) {
      final KeywordSubstitutionException exception = new KeywordSubstitutionException("Object for key '" + key + "' of class '" +
          expectedClass.getName() + "' expected, but class '" +
          value.getClass() + "' found.");
      throw exception;
    }

    return value;
  }

  /**
   * Replaces any earlier value for the key; type checking happens only when the value is read.
   */
  protected final void putObject(String key, Object oValue) {
    values.put(key, oValue);
  }

  /**
   * HashMap.values() is a view backed by the map, so later puts show up in it.
   */
  protected final Collection values() {
    return values.values();
  }

  /**
   * Hook for subclasses; does nothing by default.
   */
  protected void handleException(NamedItem exception) {
  }

  /**
   * The cast cannot fail for a non-null value, since getObject has already checked the class.
   */
  protected final Boolean readBoolean(String key) throws KeywordSubstitutionException {
    return (Boolean) getObject(key, booleanType != null ? booleanType : (booleanType = new Boolean[0].getClass().getComponentType()));
  }

  protected final Integer readInteger(String key) throws KeywordSubstitutionException {
    return (Integer) getObject(key, integerType != null ? integerType : (integerType = new Integer[0].getClass().getComponentType()));
  }

  protected final Long readLong(String key) throws KeywordSubstitutionException {
    return (Long) getObject(key, longType != null ? longType : (longType = new Long[0].getClass().getComponentType()));
  }

  protected final String readString(String key) throws KeywordSubstitutionException {
    return (String) getObject(key, stringType != null ? stringType : (stringType = new String[0].getClass().getComponentType()));
  }


  /**
   * These setters differ only in parameter type; passing null keeps the key present, and later
   * reads of it return null.
   */
  public final void setBoxedBoolean(String key, Boolean value) {
    putObject(key, value);
  }

  public final void setBoxedInteger(String key, Integer value) {
    putObject(key, value);
  }

  public final void setBoxedLong(String key, Long value) {
    putObject(key, value);
  }

  public final void setString(String key, String value) {
    putObject(key, value);
  }

}
