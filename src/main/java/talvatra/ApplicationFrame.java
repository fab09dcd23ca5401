/*
 * Multi-page frame that shows a scrollable panel, a file target panel and a scope options panel in
 * that order, and gives its cancel button the exit label. When page index 2 is reached, the chosen
 * file is copied onto License.licenseFile, or an empty license file is created if no file is
 * chosen. Readiness depends only on whether the first option of the scope options panel is
 * selected.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

public final class ApplicationFrame extends ItemPage {

    private final FileTargetPanel bootstrap;
    private final ScopeOptionsPanel statusBar;
    private final ActionSource context;

    public ApplicationFrame(File leading, ActionSource context) {
        super(new ModelWrapper(context));

        this.context = context;

        setTitle(WizardTexts.setupTitle());

        bootstrap = new FileTargetPanel(leading, context);
        statusBar = new ScopeOptionsPanel();

        showItem(new ScrollablePanel());
        showItem(bootstrap);
        showItem(statusBar);

        getButtonGroup().getCancelButtonModel().setName(MenuLabels.exit());
    }

    protected void onShow() {
        super.onShow();

        // The file panel reloads from its file every time the frame is shown, after the superclass
        // has done its own show handling.
        bootstrap.initFromFile();
    }

    protected void setResultCode(int pageIndex) {
        super.setResultCode(pageIndex);
        if (pageIndex != 2)
            return;
        try {
            File source = bootstrap.getSelectedFile();
            if (source != null) {
                // Comparing absolute paths skips the copy when the chosen file already is the
                // license file, so the file is never copied onto itself.
                if (!source.getAbsolutePath().equals(License.licenseFile.getAbsolutePath()))
                    FileUtils.downloadFile(source.toURI().toURL(), License.licenseFile);
            } else {
                // With no file chosen, an empty license file is created instead; createNewFile
                // leaves an existing file as it is.
                License.licenseFile.createNewFile();
            }
        } catch (IOException e) {
            // A failed copy or create does not propagate; the exception message is shown in a
            // warning, and the result code set by super stays in place.
            String text = e.getMessage();
            MessageDialogs.showWarningDialog(getTitle(), WizardTexts.copyErrorText(text), null, context);
        }
    }

    public boolean isReady() {
        return statusBar.isFirstSelected();
    }


}
