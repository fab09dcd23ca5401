/*
 * Carries six values fixed at construction into run, which passes all but the options to a new
 * StateChangeAction and shows that controller with the stored options.
 */
package talvatra;

/**
 * Builds and shows a compare window; the fields are fixed at construction.
 */
final class BackgroundTask implements Runnable {
  final String title;
  final CacheSettings2 left;
  final CacheSettings2 right;
  final Resolver resolver;
  final ContextProvider context;
  final Options options;

  BackgroundTask(String title, CacheSettings2 left, CacheSettings2 right, Resolver resolver, ContextProvider context, Options options) {
    this.title = title;
    this.left = left;
    this.right = right;
    this.resolver = resolver;
    this.context = context;
    this.options = options;
  }

  public void run() {
    StateChangeAction controller = new StateChangeAction(title, left, right, resolver, context);

    // The window bounds are read from the context provider each time run executes, not when the
    // task is built.
    AbstractFrameContent.show(controller, context.getWindowBounds().toBounds(), options);
  }
}
