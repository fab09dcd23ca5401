package talvatra;

import javax.swing.JTextPane;

/**
 * Special <code>JTextPane</code> that ensures all text is wrapped.
 */
class WrappingTextPane extends JTextPane {

    // Data members
    // ------------

    final HtmlPanel owner;

    // Constructors
    // ------------

    WrappingTextPane(HtmlPanel value) {
        this.owner = value;
    }

    // Methods
    // -------

    /**
     * @return <code>true</code>
     *
     * @inheritDoc
     */
    public boolean getScrollableTracksViewportWidth() {
        // Tracking the viewport width makes the text wrap instead of scrolling sideways.
        return true;
    }

}
