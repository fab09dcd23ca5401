// Stand-in for the maker's logging library (com.miratra.q.core.log.util), which no registry serves:
// a logger resolver whose loggers write to the loggers of each of its resolvers in turn.
package com.miratra.q.core.log.util;

import talvatra.Logger2;
import talvatra.PathResolver;

public final class PathResolverChain implements PathResolver {
    private final PathResolver[] resolvers;

    public PathResolverChain(PathResolver first, PathResolver second) {
        this.resolvers = new PathResolver[]{first, second};
    }

    public Logger2 resolve(String path) {
        final Logger2[] loggers = new Logger2[resolvers.length];
        for (int i = 0; i < resolvers.length; i++) {
            loggers[i] = resolvers[i].resolve(path);
        }
        return new Logger2() {
            public boolean isTraceEnabled() {
                for (Logger2 l : loggers) {
                    if (l.isTraceEnabled()) {
                        return true;
                    }
                }
                return false;
            }

            public boolean isDebugEnabled() {
                for (Logger2 l : loggers) {
                    if (l.isDebugEnabled()) {
                        return true;
                    }
                }
                return false;
            }

            public void trace(Object o) { for (Logger2 l : loggers) l.trace(o); }
            public void traceThrowable(Object o, Throwable t) { for (Logger2 l : loggers) l.traceThrowable(o, t); }
            public void debug(Object o) { for (Logger2 l : loggers) l.debug(o); }
            public void debugThrowable(Object o, Throwable t) { for (Logger2 l : loggers) l.debugThrowable(o, t); }
            public void info(Object o) { for (Logger2 l : loggers) l.info(o); }
            public void infoThrowable(Object o, Throwable t) { for (Logger2 l : loggers) l.infoThrowable(o, t); }
            public void warn(Object o) { for (Logger2 l : loggers) l.warn(o); }
            public void warnThrowable(Object o, Throwable t) { for (Logger2 l : loggers) l.warnThrowable(o, t); }
            public void error(Object o) { for (Logger2 l : loggers) l.error(o); }
            public void errorThrowable(Object o, Throwable t) { for (Logger2 l : loggers) l.errorThrowable(o, t); }
        };
    }
}
