package talvatra;

import javax.swing.Icon;

/**
 * Receives a title, a description, a hint and icons to display.
 */
public interface IconTextSink extends ComponentProvider {

    /**
     * Changes the title.
     * 
     * @param newValue The new title to display.
     */
    void setTitle(String newValue);

    /**
     * Changes the description.
     * 
     * @param newValue The new description to display.
     */
    void setDescription(String newValue);

    /**
     * Changes the hint.
     * 
     * @param newValue The new hint to display.
     */
    void setHint(String newValue);

    /**
     * Sets the icon to display.
     * 
     * @param icon The icon to render.
     */
    void setIcon(Icon icon);

    /**
     * Sets the icon to display in the disabled state.
     * 
     * @param icon The icon to display when disabled.
     */
    void setDisabledIcon(Icon icon);
}
