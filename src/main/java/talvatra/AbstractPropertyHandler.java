/*
 * Serves as a base KeymapWriter whose scalar setters all do nothing, so only collections and
 * Handler2 properties have an effect. setCollection passes each element to setProperty.
 * setProperty first hands the item to the subclass's visitItem. Then, if the TreeNodeFilter given
 * at construction accepts the layer, it lets the item visit this writer.
 */
package talvatra;

import java.util.Collection;

public abstract class AbstractPropertyHandler implements KeymapWriter {
  private final TreeNodeFilter context;

  protected AbstractPropertyHandler(TreeNodeFilter context) {
    Guard.requireNonNull(context);

    this.context = context;
  }

  public TreeNodeFilter getContext() {
    return context;
  }

  public void setBoxedBoolean(String name, Boolean value) {
  }

  public void setBoolean(String name, boolean value) {
  }

  public void setBoxedInteger(String name, Integer value) {
  }

  public void setInt(String name, int value) {
  }

  public void setBoxedLong(String name, Long value) {
  }

  public void setLong(String name, long value) {
  }

  public void setString(String name, String value) {
  }

  public void setCollection(String name, Collection value, ObjectFilter scope) throws KeywordSubstitutionException {
    if (value == null) {
      return;
    }

    // A null collection or a scope that is not a TreeNodeView is ignored, and every element is
    // cast to Handler2.
    if (scope instanceof TreeNodeView) {
      TreeNodeView layer = (TreeNodeView) scope;
      for (Handler2 visitContext : (Collection<Handler2>) value) {
        setProperty("", visitContext, layer);
      }
    }
  }

  public void setProperty(String s, Handler2 keymapWriter, TreeNodeView layer) throws KeywordSubstitutionException {
    if (keymapWriter == null) {
      return;
    }

    visitItem(keymapWriter,layer);
    if (context.accept(layer)) {
      keymapWriter.visitFile(this);
    }
  }

  protected abstract void visitItem(Handler2 item, TreeNodeView layer) throws KeywordSubstitutionException;
}
