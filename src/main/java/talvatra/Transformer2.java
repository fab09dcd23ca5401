/*
 * Maps one object to another through a single transform call.
 */
package talvatra;

public interface Transformer2 {
  Object transform(Object from);
}
