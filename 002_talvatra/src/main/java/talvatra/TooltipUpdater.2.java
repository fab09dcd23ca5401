package talvatra;

class TooltipUpdater implements Runnable {

    final String text;
    final LabelView2 owner;

    TooltipUpdater(LabelView2 owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    /**
     * Sets the tooltip to the text captured at construction.
     */
    public void run() {
        LabelView2.labelOf(owner).setToolTipText(text);
    }

}
