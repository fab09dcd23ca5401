package talvatra;

class HintRunnable implements Runnable {

    final String text;
    final LabelView2 owner;

    HintRunnable(LabelView2 owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    /**
     * Sets the tooltip to the text captured at construction.
     */
    public void run() {
        owner.getLabel().setToolTipText(text);
    }

}
