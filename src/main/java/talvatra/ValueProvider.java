/*
 * Source of a single value of unspecified type, read through getValue.
 */
package talvatra;

public interface ValueProvider {
   Object getValue();
}
