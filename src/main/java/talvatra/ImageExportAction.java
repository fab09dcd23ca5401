/*
 * Action that asks for a PNG target file, takes a snapshot image of a tree panel and writes it
 * with ImageIO. A null chosen file ends the action quietly. A null snapshot brings a warning that
 * the image would be too large. A write failure is logged and shown in an error dialog titled with
 * the action's name.
 */
package talvatra;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

final class ImageExportAction extends ConfirmableAction {

  private static final Logger2 LOG = LoggerFactory2.lookupService("sm.command.log");

  private final TreePanel3 imageSource;
  private final ActionSource parent;

  public ImageExportAction(TreePanel3 imageSource, ActionSource parent) {
    this.imageSource = Guard.requireNonNull(imageSource);
    this.parent = Guard.requireNonNull(parent);

    setName(LogMessages.exportImageLabel());
    setShortDescription(LogMessages.exportImageTooltip());
  }
  
  public void run() {
    final WildcardExtensionFilter filter = new WildcardExtensionFilter("PNG-files (*.png)", "*.png");
    FileResolver chooser = FileChooserBase.create(filter, null, filter, "Save Image");

    // A null file ends the action before any snapshot is rendered.
    File selectedFile = chooser.resolveFile(parent, null);
    if (selectedFile == null) {
      return;
    }

    BufferedImage image = imageSource.createSnapshot();
    if (image == null) {
      MessageDialogs.showWarningDialog("Export as Image", "The display can't be exported because the resulting image would be too large.", null, parent);
      return;
    }

    try {
      ImageIO.write(image, "png", selectedFile);
    }
    catch (IOException e) {
      LOG.warnThrowable("", e);
      MessageDialogs.showError(getName(), e.getMessage(), null, parent);
    }
  }
}
