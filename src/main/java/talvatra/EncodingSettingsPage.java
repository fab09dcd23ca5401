/*
 * Settings page with one encoding form, filled from EncodingSettings on load and written back to
 * them on save.
 */
package talvatra;

import javax.swing.JComponent;

final class EncodingSettingsPage implements NamedComponent
{
  private final EncodingForm form = new EncodingForm();

  public EncodingSettingsPage()
  {
  }

  public String getTitle()
  {
    return ProjectSettingsTexts.textFileEncodingLabel();
  }

  public JComponent getComponent()
  {
    // Mnemonics are assigned to the form before its component is built, so the finished component
    // carries them.
    final MnemonicAssigner ma = MnemonicAssigner.create();
    form.assignMnemonics(ma);
    ma.finish();
    return form.createComponent((FlatItemList) null);
  }

  public void loadSettings(final EncodingSettings settings)
  {
    form.setEncoding(settings.getEncoding());
  }

  public void saveSettings(final EncodingSettings settings)
      throws ItemException
  {
    settings.setEncoding(form.getEncoding());
  }
}
