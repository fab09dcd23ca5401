/*
 * Holds two text block lines as an immutable pair for PairProvider, checking both arguments
 * through Guard when constructed.
 */
package talvatra;

/**
 * Pair of two non-null text block lines.
 */
public final class LinePair implements PairProvider
{
	private final TextBlockLine first;
	private final TextBlockLine second;



	public LinePair(TextBlockLine a1, TextBlockLine a2)
	{
		this.first = Guard.requireNonNull( a1 );
		this.second = Guard.requireNonNull( a2 );
	}



	public TextBlockLine getFirst()
	{
		return first;
	}



	public TextBlockLine getSecond()
	{
		return second;
	}
}
