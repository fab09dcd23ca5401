/*
 * Basic combo box editor tagged UIResource, so look-and-feel updates treat it as replaceable.
 */
package talvatra;

import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public final class ResourceComponent extends BasicComboBoxEditor implements UIResource {
}
