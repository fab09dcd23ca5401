/*
 * A Runnable that, when run, passes its stored Handler3 to the target's accept method.
 */
package talvatra;

final class RevisionRunner implements Runnable {
    final UrlCallback target;
    final Handler3 revision;

    RevisionRunner(UrlCallback target, Handler3 revision) {
        this.target = target;
        this.revision = revision;
    }

    public void run() {
        this.target.accept(this.revision);
    }
}
