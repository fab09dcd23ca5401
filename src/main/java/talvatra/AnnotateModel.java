/*
 * Declares one query, isDirty, through which an implementing model reports a boolean dirty state.
 */
package talvatra;

public interface AnnotateModel {

    boolean isDirty();
}
