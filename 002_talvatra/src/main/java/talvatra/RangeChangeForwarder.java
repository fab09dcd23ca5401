package talvatra;

class RangeChangeForwarder implements RangeListener {
    final SelectionOwner owner;

    RangeChangeForwarder(SelectionOwner owner) {
        this.owner = owner;
    }

    public void rangeChanged(int start, int end) {
        // The range is shifted by one, so rows are treated as 1-based here.
        SelectionOwner.getTarget(this.owner).select(SelectionOwner.getRange(this.owner, start + 1, end + 1));
    }
}
