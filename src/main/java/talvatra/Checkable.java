/*
 * Declares one query: whether the implementing object is checked.
 */
package talvatra;

interface Checkable {
    boolean isChecked();
}
