/*
 * Runnable that, when run, sets the three captured paths and the flag, in order, as the sources of
 * the captured SearchPanel.
 */
package talvatra;

class SearchSourcesSetter implements Runnable {
    final SearchPanel value;
    final Handler3 first;
    final Handler3 second;
    final Handler3 third;
    final boolean flag;
    final RevisionGraphAction owner;

    SearchSourcesSetter(RevisionGraphAction c1, SearchPanel aef1, Handler3 v, Handler3 v1, Handler3 v2, boolean z) {
        owner = c1;
        value = aef1;
        first = v;
        second = v1;
        third = v2;
        flag = z;
    }

    public void run() {
        value.setSources(first, second, third, flag);
    }
}
