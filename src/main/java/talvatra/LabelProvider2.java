package talvatra;

/**
 * Supplies a label and a description for each index.
 */
public interface LabelProvider2 {

  String labelFor(int index);

  String descriptionFor(int index);
}
