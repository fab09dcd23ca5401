/*
 * Reports active only after fire is called; setActive leaves the flag as it is.
 */
package talvatra;

final class OneShotFlag implements CancelToken {

  private boolean fired;

  public boolean anyActive() {
    return this.fired;
  }

  public void setActive(boolean fired) {
  }

  public void fire() {
    this.fired = true;
  }

}
