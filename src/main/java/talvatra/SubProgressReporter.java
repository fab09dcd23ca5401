/*
 * Maps a 0 to 1 progress value into a slice of a parent listener's range and forwards it; messages
 * pass through unchanged. Slices nest, since a reporter can wrap another reporter.
 */
package talvatra;

public class SubProgressReporter implements DoubleValueListener {
    private final double startFraction;
    private final double endFraction;
    private final DoubleValueListener delegate;

    public static DoubleValueListener subProgress(DoubleValueListener progress, long start, long total) {
        Guard.requireNonNull(progress);
        Guard.checkCondition(start >= 0);
        Guard.checkCondition(start < total);
        // Step 0 of 1 covers the whole range, so the parent is returned unwrapped. Otherwise step
        // 2 of 4, for example, covers 0.5 to 0.75.
        if (start == 0L && total == 1L) {
            return progress;
        }

        return new SubProgressReporter(
            progress,
            1.0 * start / total,
            1.0 * (start + 1) / total
        );
    }

    public static DoubleValueListener subProgress(DoubleValueListener progress, double start, double end) {
        Guard.requireNonNull(progress);
        Guard.checkCondition(RangeUtil.isBetween(0.0, start, end));
        Guard.checkCondition(end <= 1.0);
        return new SubProgressReporter(progress, start, end);
    }

    private SubProgressReporter(DoubleValueListener delegate, double startFraction, double endFraction) {
        Guard.requireNonNull(delegate);
        this.delegate = delegate;
        this.startFraction = startFraction;
        this.endFraction = endFraction;
    }

    public void report(String message) {
        this.delegate.report(message);
    }

    public void setDoubleValue(double fraction) {
        Guard.checkRange(0.0, fraction, 1.0);
        // Linear interpolation between the slice ends: with slice 0.1 to 1.0, input 0.5 gives 0.05
        // + 0.5 = 0.55.
        double actualFraction = ((1.0 - fraction) * this.startFraction) + (fraction * this.endFraction);
        this.delegate.setDoubleValue(actualFraction);
    }
}
