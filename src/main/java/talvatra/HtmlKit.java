package talvatra;

import javax.swing.text.html.HTMLEditorKit;

/**
 * The editor kit of the HTML panes: Swing's HTML kit.
 */
final class HtmlKit extends HTMLEditorKit {
}
