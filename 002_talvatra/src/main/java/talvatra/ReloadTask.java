package talvatra;

class ReloadTask implements Runnable {
    final ReloadableView target;

    ReloadTask(ReloadableView target) {
        this.target = target;
    }

    public void run() {
        // The selection is set before the task runs, so the task sees the current selection.
        ReloadableView.getModel(target).setSelection(ReloadableView.getSelection(target));
        ReloadableView.getTask(target).execute();
    }
}
