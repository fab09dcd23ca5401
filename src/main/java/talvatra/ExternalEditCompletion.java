package talvatra;

/**
 * Completion of an external edit: it is either handed the refresh to run or told that nothing is
 * left to do.
 */
public interface ExternalEditCompletion {
  void execute(Runnable task);

  void finish();
}
