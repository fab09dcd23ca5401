package talvatra;

public class NewlineTerminatedLine
  implements PooledLine
{

  private final TextSpan text;
  private int position;

  public NewlineTerminatedLine( final String s, final TextChunkAllocator allocator )
  {
    // The text must end with "\n", otherwise the guard fails.
    Guard.checkCondition(s.endsWith("\n"));
    text = allocator.allocate(s.toCharArray());
  }


  public int getPosition()
  {
    return position;
  }


  /**
   * Stores the value given through PooledLine, such as a pool ID or -1 after release.
   */
  public void setPoolId( final int i )
  {
    position = i;
  }


  public String getLabel()
  {
    return text.asString();
  }


  public String getDisplayText()
  {
    return text.asString();
  }

}
