/*
 * Stores the source and target settings, resolver, context and callback at construction. When run,
 * it shows a FileCompareFrame over them, sized from the context's window bounds, and passes the
 * callback to AbstractFrameContent.show.
 */
package talvatra;

/**
 * Opens the merge window over the main frame when run.
 */
final class MergeTask implements Runnable {
  final CacheSettings2 source;
  final CacheSettings2 target;
  final Resolver options;
  final ContextProvider context;
  final Options callback;
  MergeTask(final CacheSettings2 source, final CacheSettings2 target, final Resolver options, final ContextProvider context, final Options callback) {
    this.source = source;
    this.target = target;
    this.options = options;
    this.context = context;
    this.callback = callback;
  }

  public void run()
    {
      AbstractFrameContent.show(new FileCompareFrame(this.source, this.target, this.options, this.context),
                                    this.context.getWindowBounds().toBounds(), this.callback);
    }
}
