/*
 * Lays out the fallback and center items, then starts a new group with beginGroup rather than
 * beginSection and places the right items before the left ones; the order of calls in layout
 * decides the order on screen.
 */
package talvatra;

class FullMenuGroup extends ButtonLayout {

    // Data members
    // ------------

    final ButtonGroupPanel actions;


    // Constructors
    // ------------

    FullMenuGroup(ButtonGroupPanel action) {
        super(action);
        this.actions = action;
    }


    // Public Methods
    // --------------

    public void layout(FormLayoutBuilder builder) {
        this.addButtons(ButtonGroupPanel.getFallbackItems(this.actions), builder);
        this.addButtons(ButtonGroupPanel.getCenterItems(this.actions), builder);

        this.beginGroup();
        this.addButtons(ButtonGroupPanel.getRightItems(this.actions), builder);
        this.addButtons(ButtonGroupPanel.getLeftItems(this.actions), builder);
    }

}
