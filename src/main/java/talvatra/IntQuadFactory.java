/*
 * Builds primary or secondary objects from four int values.
 */
package talvatra;

public interface IntQuadFactory {

    Object createSecondary(int i, int j, int k, int l);

    Object createPrimary(int i, int j, int k, int l);
}
