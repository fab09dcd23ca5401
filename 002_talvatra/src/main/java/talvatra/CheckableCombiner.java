package talvatra;

/**
 * Cancel token that combines two optional sources: checked if either one is, and set on both.
 */
class CheckableCombiner implements CancelToken {
    final CancelToken first; final CheckableSource second;
    final SuspendingSessionTask host;

    CheckableCombiner(SuspendingSessionTask host, CancelToken first, CheckableSource second) {
        this.host = host; this.first = first; this.second = second;
    }

    public boolean isChecked() {
        return (first != null && first.isChecked()) || (second != null && second.isChecked());
    }

    public void setChecked(boolean checked) {
        if(first != null) first.setChecked(checked);
        if (second != null) second.setChecked(checked);
    }
}
