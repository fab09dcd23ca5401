/*
 * Session task that loads merged entries from a ThreeWayMergeController's merge info and passes
 * the resulting list to an ApplyListTask run through EdtCheck.runOnEdt.
 */
package talvatra;

import java.util.List;

class LogLoadTask extends SessionTask2 {
    final ResourceEntry revisionSource;
    final Annotations filter;
    final ActionSource options;
    final List paths;
    final ThreeWayMergeController owner;

    LogLoadTask(ThreeWayMergeController controller, RepositoryPoolFactory arg,
                ActionSource arg2, ResourceEntry revisionSource, Annotations filter, ActionSource options,
                List paths)
    {
        super(arg, arg2);
        this.owner = controller;
        this.revisionSource = revisionSource;
        this.filter = filter;
        this.options = options;
        this.paths = paths;
    }

    protected void execute(ClientHolder clientAdapter, DoubleValueListener arg, CancelToken arg2) {
        // With a revisionSource, its source revision is used and the second fetch argument is
        // true. Without one, the revision is the base of the controller's source and that argument
        // is false.
        long revision = revisionSource != null ? revisionSource.getSource().getRevision()
            : ThreeWayMergeController.getSource(owner).getBase().getRevision();
        List result = ThreeWayMergeController.getMergeInfo(owner).fetchMergedEntries(revision, revisionSource != null, filter, arg, arg2, options, paths);

        EdtCheck.runOnEdt(new ApplyListTask(this, result));
    }
}
