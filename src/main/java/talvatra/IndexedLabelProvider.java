/*
 * Maps an integer index to a label string and a description string.
 */
package talvatra;

public interface IndexedLabelProvider {

  String labelFor(int index);

  String descriptionFor(int index);
}
