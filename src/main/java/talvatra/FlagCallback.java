package talvatra;

/**
 * Callback reporting whether a run completed.
 */
public interface FlagCallback extends Handler2 {
  public void onComplete(boolean completed);
}
