/*
 * Untyped function that maps one object to another object.
 */
package talvatra;

public interface Mapper {

    Object apply(Object object);
}
