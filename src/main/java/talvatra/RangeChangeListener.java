/*
 * Callback told the new from and to values when a range changes.
 */
package talvatra;

public interface RangeChangeListener {
    void onRangeChanged(final long from, final long to);
}
