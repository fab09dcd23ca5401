/*
 * Builds a titled panel stacking three settings sections, plus a fourth when the current license
 * is valid, and passes scan settings through each section. All sections register with one mnemonic
 * assigner before any of their components are built. addListener and removeListener hand the same
 * settings to every section in a fixed order, with the optional section last.
 */
package talvatra;

import javax.swing.JComponent;

public final class CompositeSectionPanel implements NamedComponent {
  private final PairPanel firstSection = new PairPanel();
  private final ModeSelectorPanel secondSection = new ModeSelectorPanel();
  private final RemoteScanOptionsPanel thirdSection = new RemoteScanOptionsPanel();
  /**
   * Decided once at construction, so a later change in the license neither adds nor removes the
   * section.
   */
  private final OptionalSectionPanel optionalSection =
      License.getCurrent().isValid() ? new OptionalSectionPanel() : null;


  public String getTitle() {
    return RefreshStrings.getRefreshTitle();
  }


  /**
   * Construction
   */

  public JComponent getComponent() {
    MnemonicAssigner assigner = MnemonicAssigner.create();
    firstSection.registerModels(assigner);
    secondSection.setData(assigner);
    thirdSection.register(assigner);
    if (optionalSection != null)
      optionalSection.register(assigner);
    // finish runs only after every section has registered and before any component is created.
    assigner.finish();

    if (optionalSection == null) {
      FormLayoutBuilder builder = new FormLayoutBuilder();
      builder.addFillColumn();

      builder.addPrefRow();
      // Content rows sit at indices 0, 2 and 4, with related gap rows between them; the licensed
      // layout adds a fourth content row at 6.
      builder.nextRelatedRowIndex();
      builder.addPrefRow();
      builder.nextRelatedRowIndex();

      builder.addPrefRow();
      builder.add(firstSection.buildComponent(), 0, 0);
      builder.add(secondSection.createComponent(), 2, 0);
      builder.add(thirdSection.getComponent(), 4, 0);
      return builder.getContainer();
    }
    else {
      FormLayoutBuilder builder = new FormLayoutBuilder();
      builder.addFillColumn();

      builder.addPrefRow();
      builder.nextRelatedRowIndex();
      builder.addPrefRow();
      builder.nextRelatedRowIndex();
      builder.addPrefRow();
      builder.nextRelatedRowIndex();
      builder.addPrefRow();

      builder.add(firstSection.buildComponent(), 0, 0);
      builder.add(secondSection.createComponent(), 2, 0);
      builder.add(thirdSection.getComponent(), 4, 0);
      builder.add(optionalSection.getComponent(), 6, 0);
      return builder.getContainer();
    }
  }


  /**
   * Settings handling
   */

  public void addListener(ScanSettings settings) {
    firstSection.setValues(settings);
    secondSection.setSelectionSource(settings);
    thirdSection.addListener(settings);
    if (optionalSection != null)
      optionalSection.addListener(settings);
  }

  public void removeListener(ScanSettings settings) {
    // Mirrors addListener: the sections write their values back into the settings through
    // writeValues and applySelection.
    firstSection.writeValues(settings);
    secondSection.applySelection(settings);
    thirdSection.removeListener(settings);
    if (optionalSection != null)
      optionalSection.removeListener(settings);
  }
}
