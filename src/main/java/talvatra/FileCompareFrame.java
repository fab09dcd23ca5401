/*
 * Frame that compares two files side by side. Its title is built from both settings' names, and a
 * CompareSaveAction serves as its model. showComparison checks its arguments and hands a MergeTask
 * to EdtCheck.runOnEdt. Closing is allowed only when the action's canClose agrees, and any change
 * of side makes the action refresh.
 */
package talvatra;

public final class FileCompareFrame extends AbstractComparisonFrame {
    private final CompareSaveAction comparison;

    /**
     * resolver is the one argument not checked for null.
     */
    public static void showComparison(CacheSettings2 left, CacheSettings2 right, ContextProvider contextProvider,
                                      Resolver resolver, Options options) {
        Guard.requireNonNull(left);
        Guard.requireNonNull(right);
        Guard.requireNonNull(contextProvider);
        Guard.requireNonNull(options);
        MergeTask mergeTask = new MergeTask(left, right, resolver, contextProvider, options);
        EdtCheck.runOnEdt(mergeTask);
    }

    FileCompareFrame(CacheSettings2 leftOptions, CacheSettings2 rightOptions,
                             Resolver resolver, ContextProvider contextProvider) {
        // Names "trunk" and "dev" give the title "[trunk] vs. [dev] - File Compare".
        super(new StringBuffer().append("[").append(leftOptions.getName()).append("] vs. [")
                .append(rightOptions.getName()).append("] - File Compare").toString(), leftOptions,
                rightOptions, resolver, contextProvider);
        // Uses the diff panel and displayer from the superclass, so it can only be built after
        // super has run.
        this.comparison = new CompareSaveAction(leftOptions.getOptions(), rightOptions.getOptions(), this,
                this.getDiffPanel(), this.getDisplayer());
    }

    public ConfirmableAction createModel() {
        return this.comparison;
    }

    protected boolean canProceed() {
        return this.comparison.canClose();
    }

    /**
     * Both subdirectory arguments are ignored; any change of side simply refreshes the action.
     */
    protected void onSidesChanged(ResourceVisitor leftSubdirectory, ResourceVisitor rightSubdirectory) {
        this.comparison.refresh();
    }

    public void refresh() {
        super.refresh();
    }

    FileCompareFrame(CacheSettings2 leftOptions, CacheSettings2 rightOptions,
                     Resolver resolver, ContextProvider contextProvider, MergeTask task) {
        this(leftOptions, rightOptions, resolver, contextProvider);
    }
}
