/*
 * Builds and refines lists of DiffBlock hunks over a ViewModel whose width and height act as the
 * line counts of the two sides. gapsBetween keeps the given hunks in order and fills the stretches
 * between and after them with extra hunks, one for each run of line pairs the model reports as not
 * selectable. refineHunks works on a copy and asks a DiffHunkMerger to slide a hunk up or down
 * when it borders such a pair.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class DiffHunks {
  public static List gapsBetween(List hunks, ViewModel model) {
    // Starting at -1 makes the stretch before the first hunk count as a gap too.
    int lastEndA = -1;
    int lastEndB = -1;
    List result = new java.util.ArrayList();

    for (DiffBlock hunk : (List<DiffBlock>) hunks) {
      int startA = hunk.getStartA();
      int startB = hunk.getStartB();

      if (lastEndA + 1 < startA) {
        // A gap must be open on both sides at once, and collectHunks further requires both sides
        // to have the same length.
        Guard.checkCondition(lastEndB + 1 < startB);

        result.addAll(collectHunks(model, lastEndA + 1, startA - 1, lastEndB + 1, startB - 1));
      }

      result.add(hunk);
      lastEndA = hunk.getEndA();
      lastEndB = hunk.getEndB();
    }

    if (lastEndA >= model.getWidth() - 1) {
      return result;
    }

    Guard.checkCondition(lastEndB < model.getHeight() - 1);

    result.addAll(collectHunks(model, lastEndA + 1, model.getWidth() - 1, lastEndB + 1,
                               model.getHeight() - 1));

    return result;
  }

  public static List refineHunks(List hunks, ViewModel model, DiffHunkMerger merger) {
    List result = ChangeEntryCopier.copyAll(hunks);

    // When the merger shrinks the list, i is stepped back so that the hunk now at this index is
    // examined again.
    for (int i = 0; i < result.size(); i++) {
      DiffBlock hunk = (DiffBlock) result.get(i);
      int sizeBefore = result.size();
      if (isMismatch(model, hunk.getStartA() - 1, hunk.getStartB() - 1))
        try {
          merger.slideUp(result, i, false);
        } catch (CancelException ignored) {
        }
      else if (isMismatch(model, hunk.getEndA() + 1, hunk.getEndB() + 1))
        try {
          merger.slideDown(result, i);
        } catch (CancelException ignored) {
        }
      if (result.size() < sizeBefore) {
        i--;
      }
    }
    return result;
  }

  /**
   * Positions outside either side, such as line -1 above a hunk that starts at the top, never
   * count as a mismatch.
   */
  private static boolean isMismatch(ViewModel model, int lineA, int lineB) {
    if ((lineA < 0) || (lineB < 0))
      return false;
    if ((lineA >= model.getWidth()) || (lineB >= model.getHeight())) {
      return false;
    }
    return !model.isSelectable(lineA, lineB);
  }

  private static List collectHunks(ViewModel model, int startA, int endA, int startB, int endB) {
    Guard.checkCondition(endA - startA == endB - startB);

    List result = new java.util.ArrayList();

    int runStart = -1;
    int runEnd = -1;

    for (int lineA = startA; lineA <= endA; lineA++) {
      // Side B runs in step with side A across the gap.
      int lineB = lineA - startA + startB;
      if (!model.isSelectable(lineA, lineB)) {
        if (runStart == -1) {
          runStart = lineA;
        }
        runEnd = lineA;
        // the last line still closes the open run
        if (lineA < endA) {
          continue;
        }
      }
      if (runStart != -1) {
        int runStartB = lineB - (lineA - runStart);
        int runEndB = runStartB + runEnd - runStart;

        if ((runStart <= runEnd) || (runStartB <= runEndB)) {
          result.add(new DiffBlock(runStart, runEnd, runStartB, runEndB));
        }
        runStart = -1;
      }
    }
    return result;
  }
}
