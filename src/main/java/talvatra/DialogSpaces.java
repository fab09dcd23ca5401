/*
 * Holds one immutable set of layout spacings for frames and dialogs, made of two Insets and five
 * int gaps. A process-wide current instance is created in the static initialiser. Callers read it
 * with getCurrent and may replace it with setCurrent.
 */
package talvatra;

import java.awt.Insets;

public class DialogSpaces {

    /**
     * Default values, returned by getCurrent until setCurrent installs another instance.
     */
    private static DialogSpaces current = new DialogSpaces(new Insets(4, 4, 3, 3), new Insets(10, 10, 9, 9), 10, 5, 2, 16, 8);

    private final Insets frameInsets;
    private final Insets dialogInsets;
    private final int sectionSpacing;
    private final int relatedSpacing;
    private final int minorSpacing;
    private final int buttonSpacing;
    private final int labelSpacing;

    public static DialogSpaces getCurrent() {
        return current;
    }

    /**
     * Rejects null, so getCurrent never returns null.
     */
    public static void setCurrent(DialogSpaces dialogSpaces) {
        if (dialogSpaces == null) {
            throw new NullPointerException("dialogSpaces must not be null");
        }
        DialogSpaces.current = dialogSpaces;
    }

    /**
     * Only the two Insets are null-checked. The int spacings are stored as given with no range
     * check. The Insets are kept by reference, so later changes to those objects show through the
     * getters.
     */
    public DialogSpaces(Insets frameInsets, Insets dialogInsets, int sectionSpacing, int relatedSpacing, int minorSpacing, int buttonSpacing, int labelSpacing) {
        if (frameInsets == null) {
            throw new NullPointerException("frameInsets must not be null");
        }
        if (dialogInsets == null) {
            throw new NullPointerException("dialogInsets must not be null");
        }
        this.frameInsets = frameInsets;
        this.dialogInsets = dialogInsets;
        this.sectionSpacing = sectionSpacing;
        this.relatedSpacing = relatedSpacing;
        this.minorSpacing = minorSpacing;
        this.buttonSpacing = buttonSpacing;
        this.labelSpacing = labelSpacing;
    }

    /**
     * Returns the stored Insets object itself, so a caller that mutates it changes the spacing
     * every user of this instance sees.
     */
    public Insets getFrameInsets() {
        return frameInsets;
    }

    public Insets getDialogInsets() {
        return dialogInsets;
    }

    public int getSectionSpacing() {
        return sectionSpacing;
    }

    public int getRelatedSpacing() {
        return relatedSpacing;
    }

    public int getMinorSpacing() {
        return minorSpacing;
    }

    public int getButtonSpacing() {
        return buttonSpacing;
    }

    public int getLabelSpacing() {
        return labelSpacing;
    }
}
