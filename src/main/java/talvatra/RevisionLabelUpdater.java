/*
 * When the change event fires, shows in the label the formatted text of the source's validated
 * value. It shows "<Invalid>" instead when validate returns null or throws ItemException.
 */
package talvatra;

class RevisionLabelUpdater implements ChangeSetListener {
  final Label label;
  
  final NameInputDialog source;
  
  RevisionLabelUpdater(NameInputDialog source, Label label) {
    this.source = source;
    this.label = label;
  }
  
  public void onTargetChanged(ChangeEvent2 event) {
    try {
      // validate may throw ItemException without declaring it
      if (false)
        throw (ItemException)null; 
      Handler3 url = source.validate();
      if (url != null) {
        label.setText(RevisionLabelFormatter.INSTANCE.labelOf(url));
        return;
      } 
    } catch (ItemException ignored) {}
    label.setText("<Invalid>");
  }
}
