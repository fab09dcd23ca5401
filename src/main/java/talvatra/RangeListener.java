package talvatra;

/**
 * Notified with the new from and to bounds of a changed range.
 */
public interface RangeListener {
    void rangeChanged(int from, int to);
}
