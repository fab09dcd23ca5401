package talvatra;

/**
 * Marks the two token sequences a diff compares; AbstractSequenceComparator implements it.
 */
public interface Sequence {
}
