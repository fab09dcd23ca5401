/*
 * Dialog panel for choosing a repository profile to browse. The constructor fills a
 * ProfileSelector with the stored profiles and the most recently used one, wires a manage-profiles
 * button to the same selector, and relabels OK as browse. On OK, doWork applies the selector's
 * choice. Settings are read and written through the selector.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

public final class OptionsPanel extends AbstractPanel2 {
    private final ProfileSelector panelModel;
    private final ManageProfilesAction presenter;

    public OptionsPanel(EventSink2 eventSink, RepositoryProfilesContext contextProvider, ActionSource actionSource) {
        super(new ModelWrapper(actionSource));
        // The selector starts with the profile list and recent choice held in the context's
        // secondary cache.
        RepositoryProfiles profiles = contextProvider.getSecondaryCache();
        panelModel = new ProfileSelector(RepositoryBrowserStrings.repositoryName());
        panelModel.setProfiles(profiles.getProfiles());
        panelModel.setRecentProfile(profiles.getRecentProfile());
        presenter = new ManageProfilesAction(panelModel, eventSink, contextProvider, actionSource);
        setTitle(RepositoryBrowserStrings.browseRepositoryLabel());
        getOkAction().setName(RepositoryBrowserStrings.browseLabel());
    }

    /**
     * Applying the selector may throw ItemException, which reaches the base panel.
     */
    protected void doWork() throws ItemException {
        panelModel.apply();
    }

    protected JComponent createPanel() {
        // The editor and button share one mnemonic assigner, so their mnemonics do not collide.
        JButton button = ActionComponentFactory2.createButton(presenter);
        MnemonicAssigner assigner = MnemonicAssigner.create();
        assigner.addEditor(panelModel);
        assigner.addButton(button);
        assigner.finish();
        // Five column calls and five row calls set up, in order, the grid that the add calls below
        // index into. The third column call is the resizable one.
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.add(ImageFactory.createWrappedText(ServerTexts.getTitle(), IconSet.getSystemFont(), 400), 0, 0, 1, 5);
        builder.add(panelModel, 2, 0, 1, 3);
        builder.add(button, 4, 4);
        builder.add(ImageFactory.createLabel(ProfileTexts.manageInstructionText(), IconSet.getSystemFont()), 4, 2);
        return builder.getContainer();
    }

    public RepositoryConfig getSettings() {
        return panelModel.getSettings();
    }

    public void setSettings(RepositoryConfig settings) {
        panelModel.setSettings(settings);
    }
}
