/*
 * Named marker objects that register themselves in KeymapType.getTypes() under their name when
 * constructed, and accept every object.
 */
package talvatra;

final class RegisteredConstant implements TreeNodeView {
   private final String name;

   private RegisteredConstant(String name) {
      this.name = name;

      KeymapType.getTypes().put(name, this);
   }

   public boolean accepts( Object o ) {
      return true;
   }

   public String toString() {
      return name;
   }

   /**
    * The marker argument is ignored.
    */
   RegisteredConstant( String name, EmptyMarker marker ) {
      this(name);
   }
}
