/*
 * Wraps a delegate logger so that each message first passes through a static helper of
 * LogCacheLoggerFactory, given the prefixer, before it reaches the same level on the delegate.
 * Debug messages go through applyPrefix and trace, warn, error and info messages go through
 * format. The level checks skip both helpers.
 */
package talvatra;

/**
 * Logger that formats every message through the prefixer before passing it to the delegate,
 * keeping level and throwable unchanged.
 */
class PrefixedLogger implements Logger2 {
        final Logger2 delegate;
        final LogCacheLoggerFactory prefixer;

        PrefixedLogger(final LogCacheLoggerFactory prefixer, final Logger2 delegate) {
            // Neither argument is checked, so a null delegate only fails at the first logging
            // call.
            this.prefixer = prefixer;
            this.delegate = delegate;
        }

        /**
         * The level check goes straight to the delegate, with no prefixing.
         */
        public boolean isDebugEnabled() {
            return this.delegate.isDebugEnabled();
        }

        public boolean isTraceEnabled() {
            return this.delegate.isTraceEnabled();
        }

        public void debug(final Object message) {
            // Both debug paths use applyPrefix rather than format, so changing format leaves debug
            // output as it is.
            this.delegate.debug(LogCacheLoggerFactory.applyPrefix(prefixer, message));
        }

        public void debugThrowable(final Object message, final Throwable throwable) {
            this.delegate.debugThrowable(LogCacheLoggerFactory.applyPrefix(prefixer, message), throwable);
        }

        public void trace(final Object message) {
            this.delegate.trace(LogCacheLoggerFactory.format(prefixer, message));
        }

        public void traceThrowable(final Object message, final Throwable throwable) {
            // The trace, warn, error and info variants that take a throwable call the delegate's
            // two-argument overloads. Debug instead calls debugThrowable.
            this.delegate.trace(LogCacheLoggerFactory.format(prefixer, message), throwable);
        }

        public void warn(final Object message) {
            this.delegate.warn(LogCacheLoggerFactory.format(prefixer, message));
        }

        public void warnThrowable(final Object message, final Throwable throwable) {
            this.delegate.warn(LogCacheLoggerFactory.format(prefixer, message), throwable);
        }

        public void error(final Object message) {
            this.delegate.error(LogCacheLoggerFactory.format(prefixer, message));
        }

        public void errorThrowable(final Object message, final Throwable throwable) {
            this.delegate.error(LogCacheLoggerFactory.format(prefixer, message), throwable);
        }

        public void info(final Object message) {
            this.delegate.info(LogCacheLoggerFactory.format(prefixer, message));
        }

        public void infoThrowable(final Object message, final Throwable throwable) {
            this.delegate.info(LogCacheLoggerFactory.format(prefixer, message), throwable);
        }
    }
