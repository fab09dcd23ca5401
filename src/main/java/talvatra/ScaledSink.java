/*
 * Forwards progress to another listener after mapping the fraction linearly into the range
 * start..end.
 */
package talvatra;

public class ScaledSink implements ProgressListener
{
    private final ProgressListener target;
    private final double start;
    private final double end;

    public ScaledSink(ProgressListener target0, double start0, double end0)
    {
        target = target0;
        start = start0;
        end = end0;
    }

    public void onValueChanged(long l, double d)
    {
        // E.g. start 0.2, end 0.6 and d 0.5 give 0.4; the long passes through unchanged.
        target.onValueChanged(l, start + (end - start) * d);
    }
}
