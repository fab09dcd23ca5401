/*
 * Collects the lines added and removed by one document edit and reports them as a Swing element
 * change on the document's default root element. Callers record elements as they go. The arrays
 * come back in recording order, and the index is always 0.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Element;

public final class ElementChangeRecord implements DocumentEvent.ElementChange {

  private final List addedElements = new ArrayList();
  private final List removedElements = new ArrayList();
  private final Element root;

  public ElementChangeRecord(final SvnDocument document) {
    this.root = document.getDefaultRootElement();
  }

  public void recordAdded(final Element element) {
    this.addedElements.add(element);
  }

  public void recordRemoved(final Element element) {
    this.removedElements.add(element);
  }

  public Element getElement() {
    return this.root;
  }

  public int getIndex() {
    return 0;
  }

  public Element[] getChildrenRemoved() {
    return (Element[])this.removedElements.toArray(new Element[this.removedElements.size()]);
  }

  public Element[] getChildrenAdded() {
    return (Element[])this.addedElements.toArray(new Element[this.addedElements.size()]);
  }
}
