/*
 * Lays out the group's fallback items, then a section break, then the left, center and right items
 * in that order. layout is the only place items are added, so the order of its calls fixes the
 * order on screen.
 */
package talvatra;

class CompactMenuGroup extends ButtonLayout {

    // Data members
    // ------------

    final ButtonGroupPanel actions;


    // Constructors
    // ------------

    CompactMenuGroup(ButtonGroupPanel action) {
        super(action);
        this.actions = action;
    }


    // Public Methods
    // --------------

    public void layout(FormLayoutBuilder builder) {
        this.addButtons(ButtonGroupPanel.getFallbackItems(this.actions), builder);

        this.beginSection();
        this.addButtons(ButtonGroupPanel.getLeftItems(this.actions), builder);
        this.addButtons(ButtonGroupPanel.getCenterItems(this.actions), builder);
        this.addButtons(ButtonGroupPanel.getRightItems(this.actions), builder);
    }

}
