/*
 * Finds matching runs between two sequences by divide and conquer and reports each run to a
 * BoundsListener. The EditScriptFinder computes the edit distance of the current SubMatrixView and
 * one diagonal run inside it. The recursive diff emits that run, then re-bounds the same view
 * object to diff the block before and the block after it. The view's bounds are restored in a
 * finally block, so the caller's view is unchanged after each recursive step.
 */
package talvatra;

public class BlockDiffer
{
  private final IntRangeChecker range;
  private final BoundsListener sink;
  private final EditScriptFinder matrix;

  public BlockDiffer(IntRangeChecker range,
                         BoundsListener sink,
                         int minHorizontalSnake)
  {
    // Values below 2 are rejected before any state is built.
    Guard.checkCondition(minHorizontalSnake >= 2);
    this.range = range;
    this.sink = sink;
    matrix = new EditScriptFinder(range.getMin(), range.getMax(), minHorizontalSnake);
  }

  public void diff()
    throws CancelException
  {
    diff(new SubMatrixView(range));
  }

  private void diff(SubMatrixView matrix)
    throws CancelException
  {
    int offsetX = matrix.getMin();
    int offsetY = matrix.getMax();

    // An empty side means there is nothing to match, so nothing is emitted.
    if (offsetX < 1 || offsetY < 1)
    {
      return;
    }

    int d = this.matrix.computeEditDistance(matrix);
    // A distance of zero means the whole block matches, so its full diagonal from 1 to the side
    // length is emitted as one run.
    if (d <= 0)
    {
      emit(matrix, 1, offsetX, 1, offsetY);
      return;
    }

    int startX = this.matrix.getEditScript().getMinX();
    int startY = this.matrix.getEditScript().getMinY();
    int endX = this.matrix.getEditScript().getMaxX();
    int endY = this.matrix.getEditScript().getMaxY();

    // With one edit the sides differ by exactly one element; the run before and the run after the
    // single insert or delete are emitted directly, and any other shape fails the guard.
    if (d == 1)
    {
      if (offsetY == offsetX + 1)
      {
        emit(matrix, 1, startX, 1, startY - 1);
        emit(matrix, startX + 1, endX, startY + 1, endY);
      }
      else if (offsetX == offsetY + 1)
      {
        emit(matrix, 1, startX - 1, 1, startY);
        emit(matrix, startX + 1, endX, startY + 1, endY);
      }
      else
      {
        Guard.checkCondition(false);
      }
    }
    else
    {
      int minX = matrix.getMinX();
      int minY = matrix.getMinY();
      int maxX = matrix.getMaxX();
      int maxY = matrix.getMaxY();
      try
      {
        // Narrows the view to the block up to just before the run. For example, minX 10 and startX
        // 4 give columns 10 to 13.
        matrix.setBounds(minX, minX + startX - 1, minY, minY + startY - 1);
        diff(matrix);

        matrix.setBounds(minX, maxX, minY, maxY);
        emit(matrix, startX + 1, endX, startY + 1, endY);

        // The +1 moves past the run: minX 10 and endX 7 start the tail block at column 17.
        matrix.setBounds(minX + endX - 1 + 1, maxX, minY + endY - 1 + 1, maxY);
        diff(matrix);
      }
      finally
      {
        // Restores the caller's bounds even if a nested diff throws CancelException.
        matrix.setBounds(minX, maxX, minY, maxY);
      }
    }
  }

  private void emit(SubMatrixView matrix, int offsetX, int limitX, int offsetY, int limitY)
    throws CancelException
  {
    // A run must be a diagonal, so both spans must have equal length.
    Guard.checkCondition(limitX - offsetX == limitY - offsetY);

    if (offsetX > limitX || offsetY > limitY)
    {
      return;
    }

    for (int i = 0; i < limitX - offsetX; i++)
    {
      Guard.checkCondition(matrix.isWithin(offsetX + i, offsetY + i));
    }

    // Converts 1-based view coordinates to absolute ones. The sink gets them shifted down by one
    // more: view minX 5 with offsetX 2 and limitX 4 gives 6 to 8, reported as 5 to 7.
    int matchBeginX = matrix.getMinX() + offsetX - 1;
    int matchEndX = matrix.getMinX() + limitX - 1;
    int matchBeginY = matrix.getMinY() + offsetY - 1;
    int matchEndY = matrix.getMinY() + limitY - 1;

    sink.setBounds(matchBeginX - 1, matchEndX - 1, matchBeginY - 1, matchEndY - 1);
  }
}
