/*
 * A comparable, named type; Object's equals and hashCode already satisfy the redeclared methods.
 */
package talvatra;

public interface Rankable extends Comparable, Named {

    boolean equals(Object obj);

    int hashCode();
}
