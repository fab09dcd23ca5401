/*
 * Turns one SvnOperation into another, given a WorkingCopyState snapshot to base the result on.
 */
package talvatra;

public interface GraphTransformer {

  SvnOperation transform(SvnOperation operation, WorkingCopyState snapshot);
}
