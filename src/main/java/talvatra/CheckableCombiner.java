/*
 * Joins two checkable parts into one cancel token. It reports active when either non-null part is
 * active, and setActive passes the flag on to each non-null part.
 */
package talvatra;

class CheckableCombiner implements CancelToken {
    final CancelToken first; final CheckableSource second;
    final SuspendingSessionTask host;

    CheckableCombiner(SuspendingSessionTask host, CancelToken first, CheckableSource second) {
        this.host = host; this.first = first; this.second = second;
    }

    public boolean anyActive() {
        return (first != null && first.anyActive()) || (second != null && second.anyActive());
    }

    public void setActive(boolean checked) {
        if(first != null) first.setActive(checked);
        if (second != null) second.setActive(checked);
    }
}
