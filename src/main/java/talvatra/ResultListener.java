/*
 * Calls target.performOn with the options of the OverrideConfig held by the source node; the
 * monitor and cancel token are unused.
 */
package talvatra;

class ResultListener implements OperationTask2 {

    final ContentNode source;
    final ResolverBase target;

    ResultListener(ResolverBase target, ContentNode source) {
        this.target = target;
        this.source = source;
    }

    public void execute(DoubleValueListener monitor, CancelToken rl) {
        target.performOn(((OverrideConfig) source.getValue2()).getOptions());
    }

}
