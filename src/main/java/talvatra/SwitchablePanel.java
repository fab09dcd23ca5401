/*
 * Settings page for spell-check dictionaries that wraps a DictionaryEditor. loadFrom puts the
 * settings' dictionaries into the editor's selection, and saveTo writes the selection back. load
 * and save only forward to those two methods.
 */
package talvatra;

import java.util.HashSet;

import javax.swing.JComponent;

public final class SwitchablePanel implements NamedComponent {
  private final DictionaryEditor panel;

  public SwitchablePanel(ChangeAcceptor changeAcceptor, ActionSource settingsResolver) {
    Guard.requireNonNull(changeAcceptor);
    Guard.requireNonNull(settingsResolver);
    this.panel = new DictionaryEditor(changeAcceptor, settingsResolver);
  }

  public String getTitle() {
    return SpellCheckerText.getSpellCheckerTitle();
  }

  public JComponent getComponent() {
    return panel.createComponent();
  }

  public void loadFrom(SpellCheckSettings settings) {
    panel.setSelection(settings.getDictionaries());
  }

  public void saveTo(SpellCheckSettings settings) {
    // Passes a new HashSet, so the settings are not handed the editor's own selection collection.
    settings.setDictionaries(new HashSet(panel.getSelection()));
  }

  // The forms first-commit callers use (MainWindowController).
  public void load(SpellCheckSettings settings) {
    loadFrom(settings);
  }

  public void save(SpellCheckSettings settings) {
    saveTo(settings);
  }
}
