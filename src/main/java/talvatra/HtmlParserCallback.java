/*
 * Passes the text, simple tag, start tag and end tag callbacks from the HTML parser unchanged to a
 * QHelpParser. Other ParserCallback events, such as comments and errors, keep the base class
 * behavior.
 */
package talvatra;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

class HtmlParserCallback extends HTMLEditorKit.ParserCallback {
  private final QHelpParser target;

  public HtmlParserCallback(final QHelpParser target) {
    this.target = target;
  }

  public void handleText(final char[] data, final int pos) {
    target.handleText(data, pos);
  }

  public void handleSimpleTag(final HTML.Tag tag, final MutableAttributeSet attr, final int pos) {
    target.handleSimpleTag(tag, attr, pos);
  }

  public void handleStartTag(final HTML.Tag tag, final MutableAttributeSet attr, final int pos) {
    target.handleStartTag(tag, attr, pos);
  }

  public void handleEndTag(final HTML.Tag tag, final int pos) {
    target.handleEndTag(tag, pos);
  }
}
