/*
 * Mutable single-slot box for an AvlNode; the value starts out null.
 */
package talvatra;

public class AvlNodeHolder {
    private AvlNode value;

    public AvlNode getValue() {
        return this.value;
    }

    public void setValue(AvlNode node) {
        this.value = node;
    }
}
