package talvatra;

/**
 * Creates the line ranges of the hunks found between two texts.
 */
interface RangeFactory {
    LineRange createForwardRange(int ao, int as, int bo, int bs);

    LineRange createBackwardRange(int ao, int as, int bo, int bs);
}
