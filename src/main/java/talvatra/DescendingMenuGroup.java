/*
 * Lays out the group's left items first, then, after a section break, the right items followed by
 * the fallback items; the order of the addButtons calls sets the order on screen.
 */
package talvatra;

class DescendingMenuGroup extends ButtonLayout {

    // Data members
    // ------------

    final ButtonGroupPanel actions;


    // Constructors
    // ------------

    DescendingMenuGroup(ButtonGroupPanel action) {
        super(action);
        this.actions = action;
    }


    // Public Methods
    // --------------

    public void layout(FormLayoutBuilder builder) {
        this.addButtons(ButtonGroupPanel.getLeftItems(this.actions), builder);

        this.beginSection();
        this.addButtons(ButtonGroupPanel.getRightItems(this.actions), builder);
        this.addButtons(ButtonGroupPanel.getFallbackItems(this.actions), builder);
    }

}
