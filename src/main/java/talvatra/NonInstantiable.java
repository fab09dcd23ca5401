/*
 * UniqueList subclass built only through the EmptyHolder2 constructor, which ignores its argument.
 */
package talvatra;

final class NonInstantiable extends UniqueList {
  private NonInstantiable() {
    // block outside creation
  }

  NonInstantiable(EmptyHolder2 ignored) {
    this();
  }
}
