/*
 * Lays out the button group's items in two sections: the fallback items and then the right items
 * first, and the left items after a section break; the order of the addButtons calls sets the
 * order on screen.
 */
package talvatra;

class BasicMenuGroup extends ButtonLayout {

    // Data members
    // ------------

    final ButtonGroupPanel actions;


    // Constructors
    // ------------

    BasicMenuGroup(ButtonGroupPanel action) {
        super(action);
        this.actions = action;
    }


    // Public Methods
    // --------------

    public void layout(FormLayoutBuilder builder) {
        this.addButtons(ButtonGroupPanel.getFallbackItems(this.actions), builder);
        this.addButtons(ButtonGroupPanel.getRightItems(this.actions), builder);

        this.beginSection();
        this.addButtons(ButtonGroupPanel.getLeftItems(this.actions), builder);
    }

}
