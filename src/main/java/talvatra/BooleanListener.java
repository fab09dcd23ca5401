/*
 * Single-method callback interface that receives one boolean flag per call.
 */
package talvatra;

public interface BooleanListener {
  void onChanged(boolean flag);
}
