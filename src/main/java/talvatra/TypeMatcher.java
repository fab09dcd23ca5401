/*
 * Filter that accepts null or any object whose class is exactly the given type, so subclasses are
 * rejected. Each instance registers itself under its name in KeymapType's type map.
 */
package talvatra;

final class TypeMatcher implements ObjectFilter {

  private final String name;
  private final Class type;


  private TypeMatcher(String name, Class type) {
    this.name = name;
    this.type = type;
    KeymapType.getTypes().put(name, this);
  }
  
  TypeMatcher(String name, Class type, EmptyMarker marker) {
    this(name, type);
  }

  public boolean accepts(Object item) {
    return item == null || item.getClass() == type;
  }

  public String toString() {
    return name;
  }
}
