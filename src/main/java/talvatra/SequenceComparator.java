package talvatra;

/**
 * Compares two elements within the original sequence, or two within the modified one.
 */
public interface SequenceComparator {
    boolean originalEquals(int index1, int index2) throws CancelException;

    boolean modifiedEquals(int index1, int index2) throws CancelException;
}
