/*
 * Supplies normal, disabled and selected icons, each in a variant chosen by the forPeg flag.
 */
package talvatra;

import javax.swing.Icon;

public interface StateIconProvider {

  Icon getNormalIcon(boolean forPeg);

  Icon getDisabledIcon(boolean forPeg);

  Icon getSelectedIcon(boolean forPeg);
}
