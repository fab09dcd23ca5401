package talvatra;

import java.util.Collection;

public abstract class AbstractPropertyHandler implements KeymapWriter {
  private final PropertyFilter context;

  protected AbstractPropertyHandler(PropertyFilter context) {
    Guard.requireNonNull(context);

    this.context = context;
  }

  public PropertyFilter getContext() {
    return context;
  }

  public void visitBoxedBoolean(String name, Boolean value) {
  }

  public void visitBoolean(String name, boolean value) {
  }

  public void visitBoxedInteger(String name, Integer value) {
  }

  public void visitInt(String name, int value) {
  }

  public void visitBoxedLong(String name, Long value) {
  }

  public void visitLong(String name, long value) {
  }

  public void visitString(String name, String value) {
  }

  /**
   * Only a VisitContext scope is handled; other scopes and a null collection are ignored, and
   * elements must be Handler2.
   */
  public void visitCollection(String name, Collection value, SettingsScope scope) throws KeywordSubstitutionException {
    if (value == null) {
      return;
    }

    if (scope instanceof VisitContext) {
      VisitContext layer = (VisitContext) scope;
      for (Handler2 visitContext : (Collection<Handler2>) value) {
        visitEntry("", visitContext, layer);
      }
    }
  }

  /**
   * The item is always visited first; it writes to this handler only when the filter accepts the
   * layer.
   */
  public void visitEntry(String s, Handler2 keymapWriter, VisitContext layer) throws KeywordSubstitutionException {
    if (keymapWriter == null) {
      return;
    }

    visitItem(keymapWriter,layer);
    if (context.accepts(layer)) {
      keymapWriter.write(this);
    }
  }

  protected abstract void visitItem(Handler2 item, VisitContext layer) throws SettingsVisitException;
}
