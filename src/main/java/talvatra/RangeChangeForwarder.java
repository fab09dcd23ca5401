package talvatra;

/**
 * Retitles the panel's count label when its range changes, turning zero-based start 0 and end 9
 * into 1 and 10.
 */
class RangeChangeForwarder implements RangeListener {
    final ChangeCountPanel owner;

    RangeChangeForwarder(ChangeCountPanel owner) {
        this.owner = owner;
    }

    public void rangeChanged(int start, int end) {
        ChangeCountPanel.countLabelOf(this.owner).setTitle(ChangeCountPanel.formatRangeFor(this.owner, start + 1, end + 1));
    }
}
