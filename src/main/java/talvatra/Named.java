/*
 * Something that exposes a name, with a shared EMPTY instance.
 */
package talvatra;

public interface Named {

    EmptyNamed EMPTY = new EmptyNamed();

    String getName();
}
