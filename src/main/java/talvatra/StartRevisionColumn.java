/*
 * Table column that shows each item's start revision as text from the context. The revision is
 * taken from the ChangeDescriptor inside the item's revision value, and the text is null when
 * there is no start revision.
 */
package talvatra;

final class StartRevisionColumn extends AbstractNodeRenderer {
    private final AbstractTableRenderer context;

    public StartRevisionColumn(AbstractTableRenderer context) {
        super(context.getHeader());
        this.context = context;
    }

    protected String keyOf(RevisionItem2 item) {
        ChangeDescriptor descriptor = (ChangeDescriptor) item.getRevisionValue().getEntry();
        ChangeItem revision = descriptor.getStartRevision();

        return revision == null ? null : context.textOf(revision);
    }

    protected String renderText(Object item) {
        return keyOf((RevisionItem2) item);
    }

    public int compareNodes(RevisionItem2 first, RevisionItem2 second,
                            boolean caseSensitive) {
        ChangeDescriptor firstDescriptor = (ChangeDescriptor) first.getRevisionValue().getEntry();
        ChangeDescriptor secondDescriptor = (ChangeDescriptor) second.getRevisionValue().getEntry();

        ChangeItem firstRevision = firstDescriptor.getStartRevision();
        ChangeItem secondRevision = secondDescriptor.getStartRevision();

        // Items without a start revision sort after the others when caseSensitive is true and
        // before them when it is false. Two missing revisions compare equal; otherwise the context
        // compares them using the same flag.
        if (firstRevision == null) {
            if (secondRevision == null) {
                return 0;
            }
            return caseSensitive ? 1 : -1;
        } else if (secondRevision == null) {
            return caseSensitive ? -1 : 1;
        }

        return context.compare(firstRevision, secondRevision, caseSensitive);
    }

    public int compare(Object first, Object second, boolean caseSensitive) {
        return compareNodes((RevisionItem2) first, (RevisionItem2) second, caseSensitive);
    }
}
