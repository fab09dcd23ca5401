/*
 * Dialog that asks for a repository URL, showing a wrapped hint above a single URL field. doWork
 * discards the result of getUrl, so the only effect there is any ItemException that call raises.
 * getSelection returns getUrlOrNull.
 */
package talvatra;

import javax.swing.JComponent;

final class LocationChooserDialog extends AbstractPanel2 {

  private final UrlTextField selector;

  public LocationChooserDialog(final ActionSource r) {
    super(new ModelWrapper(r));

    this.selector = new UrlTextField(ProfileTexts.repositoryUrlLabel());

    this.setTitle(ProfileTexts.enterUrlLabel());
  }

  protected JComponent createPanel() {
    final FormLayoutBuilder builder = new FormLayoutBuilder();

    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    builder.add(ImageFactory.createWrappedText(ProfileTexts.fullUrlHint(), IconSet.getSystemFont(), 400), 0, 0, 1, 3);
    builder.add(selector, 2, 0);

    return builder.getContainer();
  }

  protected void doWork() throws ItemException {
    selector.getUrl();
  }

  public Handler3 getSelection() {
    return selector.getUrlOrNull();
  }
}
