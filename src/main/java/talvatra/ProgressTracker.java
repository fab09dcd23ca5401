package talvatra;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps progress of multiple jobs to a linear progress bar.
 * <p/>
 * Each finished job counts equally. Jobs may finish in arbitrary order, but exactly once.
 * <p/>
 * Not thread safe.
 */
public class ProgressTracker {
  private final Set remaining;
  private final int total;
  private final DoubleValueListener progressBar;

  public ProgressTracker(Set jobs, DoubleValueListener progressBar) {
    // A private copy, so the caller's set is not changed and the total stays fixed.
    this.remaining = new HashSet(jobs);
    this.total = jobs.size();
    this.progressBar = Guard.requireNonNull(progressBar);
  }

  public void markDone(Object job, String message) {
    remaining.remove(job);
    // Removing an unknown or already finished job leaves the value unchanged. Example: 4 jobs with
    // 3 remaining gives 0.25.
    progressBar.setDoubleValue((double) (total - remaining.size()) / total);
    progressBar.setMessage(message);
  }
}
