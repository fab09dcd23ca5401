package talvatra;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;

import org.tmatesoft.svn.util.ISVNDebugLog;
import org.tmatesoft.svn.util.SVNLogType;

/**
 * SVNKit debug log that hands everything to the wrapped log and reports the bytes passing through
 * the logged network streams to the listener, as (received, sent).
 */
final class DebugLogWrapper implements ISVNDebugLog {
    private final ISVNDebugLog delegate;
    private final RangeChangeListener listener;

    DebugLogWrapper(ISVNDebugLog delegate, RangeChangeListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    public InputStream createLogStream(SVNLogType logType, InputStream is) {
        return delegate.createLogStream(logType, new CountingInputStream(is, listener));
    }

    public OutputStream createLogStream(SVNLogType logType, OutputStream os) {
        return delegate.createLogStream(logType, new CountingOutputStream(os, listener));
    }

    public void logError(SVNLogType logType, String message) {
        delegate.logError(logType, message);
    }

    public void logError(SVNLogType logType, Throwable th) {
        delegate.logError(logType, th);
    }

    public void logSevere(SVNLogType logType, String message) {
        delegate.logSevere(logType, message);
    }

    public void logSevere(SVNLogType logType, Throwable th) {
        delegate.logSevere(logType, th);
    }

    public void logFine(SVNLogType logType, Throwable th) {
        delegate.logFine(logType, th);
    }

    public void logFine(SVNLogType logType, String message) {
        delegate.logFine(logType, message);
    }

    public void logFiner(SVNLogType logType, Throwable th) {
        delegate.logFiner(logType, th);
    }

    public void logFiner(SVNLogType logType, String message) {
        delegate.logFiner(logType, message);
    }

    public void logFinest(SVNLogType logType, Throwable th) {
        delegate.logFinest(logType, th);
    }

    public void logFinest(SVNLogType logType, String message) {
        delegate.logFinest(logType, message);
    }

    public void log(SVNLogType logType, Throwable th, Level level) {
        delegate.log(logType, th, level);
    }

    public void log(SVNLogType logType, String message, Level level) {
        delegate.log(logType, message, level);
    }

    public void log(SVNLogType logType, String message, byte[] data) {
        delegate.log(logType, message, data);
    }

    public OutputStream createOutputLogStream() {
        return delegate.createOutputLogStream();
    }

    public OutputStream createInputLogStream() {
        return delegate.createInputLogStream();
    }

    public void flushStream(Object stream) {
        delegate.flushStream(stream);
    }

    private static final class CountingInputStream extends FilterInputStream {
        private final RangeChangeListener listener;

        CountingInputStream(InputStream in, RangeChangeListener listener) {
            super(in);
            this.listener = listener;
        }

        public int read() throws IOException {
            final int b = super.read();
            if (b >= 0) {
                listener.onRangeChanged(1, 0);
            }
            return b;
        }

        public int read(byte[] b, int off, int len) throws IOException {
            final int count = super.read(b, off, len);
            if (count > 0) {
                listener.onRangeChanged(count, 0);
            }
            return count;
        }
    }

    private static final class CountingOutputStream extends FilterOutputStream {
        private final RangeChangeListener listener;

        CountingOutputStream(OutputStream out, RangeChangeListener listener) {
            super(out);
            this.listener = listener;
        }

        public void write(int b) throws IOException {
            out.write(b);
            listener.onRangeChanged(0, 1);
        }

        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            listener.onRangeChanged(0, len);
        }
    }
}
