/*
 * Runnable that passes its stored flag to setEnabled3 on the owner of its target listener. Both
 * fields must be set before run is called.
 */
package talvatra;

class ValueSetter implements Runnable {
  boolean value;
  SelectionFocusListener target;

  public void run() {
    SelectionFocusListener.getOwner(target).setEnabled3(value);
  }
}
