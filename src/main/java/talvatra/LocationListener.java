package talvatra;

import javax.swing.text.JTextComponent;

/**
 * The view whose location editor follows the editable state of the connection check.
 */
interface LocationListener {
  JTextComponent getEditor();
}
