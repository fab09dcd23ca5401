/*
 * Column renderer under the similarity header that shows a DoublePair's ratio as a whole
 * percentage rounded down: 0.876 gives "87%" and 1.0 gives "100%".
 */
package talvatra;

final class PercentRenderer extends ReferenceRenderer
{
	public PercentRenderer()
	{
		super(MoveDetectionTexts.getSimilarityHeader());
	}

	protected String formatPercent(DoublePair pair)
	{
		double ratio = pair.getRatio();
		int percent = (int) Math.floor(ratio * 100.0D);
		return percent + "%";
	}

	protected String renderText(Object value)
	{
		return formatPercent((DoublePair) value);
	}
}
