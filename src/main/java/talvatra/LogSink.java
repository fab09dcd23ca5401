/*
 * Joins the writer-callback and reader and writer factory roles, adding nothing.
 */
package talvatra;

public interface LogSink extends WriterCallback, ReaderFactory, WriterFactory {
}
