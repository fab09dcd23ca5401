/*
 * Callback that receives a context holder for each node reported to it.
 */
package talvatra;

public interface NodeListener {

    public void onNode(ContextHolder2 holder);
}
