/*
 * Immutable description of content placed by a ratio, with an alignment, a width and a height.
 */
package talvatra;

public class RatioSpec
{
  private final PairProvider content;
  private final double ratio;
  private final TextBlockLine alignment;
  private final int width;
  private final int height;

  public RatioSpec(final PairProvider content, final double percentage,
                   final TextBlockLine alignment, final int width,
                   final int height)
  {
    // The ratio must lie from 0.0 to 1.0 as RangeUtil.isBetween checks it, and content must be
    // non-null; alignment, width and height are taken unchecked.
    Guard.checkCondition(RangeUtil.isBetween(0.0, percentage, 1.0));
    this.content = Guard.requireNonNull(content);
    this.ratio = percentage;
    this.alignment = alignment;
    this.width = width;
    this.height = height;
  }

  public PairProvider getContent()
  {
    return content;
  }

  public double getRatio()
  {
    return ratio;
  }

  public TextBlockLine getAlignment()
  {
    return alignment;
  }

  public int getWidth()
  {
    return width;
  }

  public int getHeight()
  {
    return height;
  }
}
