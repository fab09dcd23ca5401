package talvatra;

/**
 * A row of the change report's tree that stands for one compared entry (RevisionItem2). No caller
 * reaches the rows through this type.
 */
public interface RevisionItemSource {
}
