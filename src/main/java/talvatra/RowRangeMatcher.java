/*
 * Adapts a RowSource to IntRangeChecker: the bounds come straight from the source, and isWithin
 * asks the PathMatcher whether the start string at one index and the end string at another are
 * similar under the fixed options.
 */
package talvatra;

final class RowRangeMatcher
    implements IntRangeChecker
{
    private final RowSource source;
    private final PathMatcher comparator;
    private final MatchOptions options;


    public RowRangeMatcher( final RowSource source, final PathMatcher comparator, final MatchOptions options )
    {
        this.source = source;
        this.comparator = comparator;
        this.options = options;
    }

    public int getMin()
    {
        return source.getMin();
    }

    public int getMax()
    {
        return source.getMax();
    }

    public boolean isWithin( final int startIndex, final int endIndex ) throws CancelException
    {
        final String start = source.getStart( startIndex );
        final String end = source.getEnd( endIndex );

        // If either lookup returns null the answer is false and the comparator is not called; a
        // CancelException from the comparator propagates.
        if ( start == null || end == null )
        {
            return false;
        }
        else
        {
            return comparator.isSimilar( start, end, options );
        }
    }
}
