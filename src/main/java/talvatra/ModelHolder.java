/*
 * Holds one ChildProvider model that callers can read and replace.
 */
package talvatra;

public interface ModelHolder {

  public ChildProvider getModel();

  public void setModel(ChildProvider model);

}
