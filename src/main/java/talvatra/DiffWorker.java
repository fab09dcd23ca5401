package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Collections;

/**
 * Saves the edited working-copy side of a comparison back to its file, in the side's encoding,
 * then reports the file to the cache and runs the callback, if any.
 */
final class DiffWorker implements ResourceVisitor {
  private final FilePath file;
  private final Project project;
  private final Cache cache;
  private final LogSink sink;
  private final Runnable callback;

  DiffWorker(FilePath file, Project project, Cache cache, LogSink sink, Runnable callback) {
    this.file = Guard.requireNonNull(file);
    this.project = Guard.requireNonNull(project);
    this.cache = Guard.requireNonNull(cache);
    this.sink = Guard.requireNonNull(sink);
    this.callback = callback;
  }

  public void visit(SvnDocument document) throws IOException {
    File target = project.getClient().toFile(file);
    OutputStream out = new FileOutputStream(target);
    try {
      Writer writer = sink.createWriter(out);
      DocumentWriter.writeAll(document, writer, sink);
      writer.flush();
    } finally {
      out.close();
    }

    cache.update(Collections.singletonList(file), false);
    if (callback != null) {
      callback.run();
    }
  }
}
