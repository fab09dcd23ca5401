/*
 * Builds a form panel holding a wrapped hint, the inherited editor panel, an instruction label and
 * a button created from the inherited helper action. It also hands the inherited configuration to
 * a file editor controller. The panel is built once, during construction, and getComponent returns
 * that same instance each time. Saving casts the page and goes through fill, which sets the
 * context and then advances the controller.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

final class ButtonPanel extends BaseController {
   /**
    * Built in a field initializer, which runs after the super constructor, so getHelper and
    * getState are already usable here.
    */
   private final JComponent panel = this.buildPanel();

   public ButtonPanel( EventSink2 state, RepositoryProfilesContext profileCtx, ActionSource delegate ) {
      super( state, profileCtx, delegate );
   }

   public JComponent getComponent() {
      return this.panel;
   }

   public void fill( FileEditorController controller ) {
      // The context must be set before init runs.
      controller.setContext( this.getContext() );
      controller.showNext();
   }

   private JComponent buildPanel() {
      JButton jb = ActionComponentFactory2.createButton( this.getHelper() );
      MnemonicAssigner ma = MnemonicAssigner.create();
      ma.addEditor( this.getPanel() );
      ma.addButton( jb );
      ma.finish();
      // Row and column indices are all declared first; the add calls that follow place components
      // by those indices.
      FormLayoutBuilder builder = new FormLayoutBuilder();
      builder.nextRowIndex();
      builder.nextRelatedRowIndex();
      builder.nextStretchRowIndex();
      builder.nextResizeRowIndex();
      builder.nextRowIndex();
      builder.nextColumnIndex();
      builder.columnAt( 10 );
      builder.nextColumnIndex();
      builder.nextResizeColumnIndex();
      builder.nextColumnIndex();
      builder.add( ImageFactory.createWrappedText( CreateModuleTexts.getRepositoryTargetHint(), IconSet.getSystemFont(), 400 ), 0, 0, 1, 5 );
      builder.addEditor( this.getPanel(), 2, 0, 1, 3 );
      builder.add( ImageFactory.createLabel( ProfileTexts.manageInstructionText(), IconSet.getSmallSystemFont() ), 4, 2 );
      builder.add( jb, 4, 4 );
      return builder.getContainer();
   }

   public void save( ItemPage page ) {
      // The page must be a FileEditorController.
      this.fill( ( FileEditorController )page );
   }

   /**
    * Reads the configuration kept by the base controller, which fill passes on to the editor
    * controller.
    */
   private RepositoryConfig getContext() {
      return getConfiguration();
   }
}
