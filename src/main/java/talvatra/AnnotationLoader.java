package talvatra;

/**
 * Binds the view's save action to the file the text is written back to (null for a read-only
 * view) and to the sink that encodes it, once the document is in place.
 */
class AnnotationLoader implements Runnable {
  final RepositoryView view;
  final OutputStreamProvider file;
  final LogSink sink;

  AnnotationLoader(RepositoryView view, OutputStreamProvider file, LogSink sink) {
    this.view = view;
    this.file = file;
    this.sink = sink;
  }

  public void run() {
    RepositoryView.listenerOf(view).bind(file, sink);
  }
}
