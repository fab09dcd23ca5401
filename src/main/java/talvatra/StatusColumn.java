package talvatra;

/**
 * Column showing the change type of each node of a merge tree; null for nodes without one.
 */
final class StatusColumn extends ReferenceRenderer {
  public StatusColumn() {
    super(ColumnNames.localState());
  }

  protected String renderText(Object value) {
    ChangeType type = ((AbstractEntry) value).getChangeType();
    return type != null ? type.toString() : null;
  }
}
