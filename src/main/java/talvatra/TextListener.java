/*
 * Callback that receives text through textChanged.
 */
package talvatra;

public interface TextListener {
   void textChanged(String text);
}
