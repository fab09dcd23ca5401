/*
 * Declares typed setters that store one value per property name, plus default methods that forward
 * to them under other names. The three scalar writers forward to the primitive setters, four
 * object writers forward to setProperty, and writeList forwards to setCollection. An implementer
 * therefore supplies only the abstract setters, and each default form inherits their behaviour.
 */
package talvatra;

import java.util.Collection;

/**
 * Write side of settings storage; each setter stores one value under a property name. The
 * collection and nested-property writers can throw SettingsException.
 */
public interface KeymapWriter {

  /**
   * The boxed setters take a wrapper that may be null, unlike the primitive forms; how null is
   * stored is left to the implementation.
   */
  public void setBoxedBoolean(String property, Boolean value);

  public void setBoolean(String property, boolean value);

  public void setBoxedInteger(String property, Integer value);

  public void setInt(String property, int value);

  public void setBoxedLong(String property, Long value);

  public void setLong(String property, long value);

  public void setString(String property, String value);

  // The forms the settings classes call.
  default void writeBoolean(String property, boolean value) {
    // Delegates without conversion, so an override of setBoolean also changes what writeBoolean
    // does.
    setBoolean(property, value);
  }

  default void writeInt(String property, int value) {
    setInt(property, value);
  }

  default void writeString(String property, String value) {
    setString(property, value);
  }

  /**
   * The filter is handed over with the collection; the checked exception reaches callers of
   * writeList unchanged.
   */
  public void setCollection(String property, Collection list, ObjectFilter filter)
      throws KeywordSubstitutionException;

  public void setProperty(String property, Handler2 propertyHolder, 
      TreeNodeView options) throws KeywordSubstitutionException;

  // The forms the settings classes call for objects and lists.
  default void write(String property, Handler2 propertyHolder, TreeNodeView options) throws KeywordSubstitutionException {
    // write, writeObject, writeValue and writeNode are identical aliases, so any change in
    // behaviour belongs in setProperty.
    setProperty(property, propertyHolder, options);
  }

  default void writeObject(String property, Handler2 propertyHolder, TreeNodeView options) throws KeywordSubstitutionException {
    setProperty(property, propertyHolder, options);
  }

  default void writeValue(String property, Handler2 propertyHolder, TreeNodeView options) throws KeywordSubstitutionException {
    setProperty(property, propertyHolder, options);
  }

  default void writeNode(String property, Handler2 propertyHolder, TreeNodeView options) throws KeywordSubstitutionException {
    setProperty(property, propertyHolder, options);
  }

  default void writeList(String property, Collection list, ObjectFilter filter) throws KeywordSubstitutionException {
    setCollection(property, list, filter);
  }

}
