package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

final class ButtonPanel extends BaseController {
   /**
    * Built in a field initializer, which runs after the super constructor, so getHelper and
    * getState are already usable here.
    */
   private final JComponent panel = this.buildPanel();

   public ButtonPanel( EventSink2 state, ContextProvider2 profileCtx, ActionSource delegate ) {
      super( state, profileCtx, delegate );
   }

   public JComponent getComponent() {
      return this.panel;
   }

   public void fill( FileEditorController controller ) {
      // The context must be set before init runs.
      controller.setContext( this.getContext() );
      controller.init();
   }

   private JComponent buildPanel() {
      JButton jb = ActionComponentFactory2.createButton( this.getHelper() );
      MnemonicAssigner ma = MnemonicAssigner.create();
      ma.addLabel( this.getState() );
      ma.addButton( jb );
      ma.finish();
      FormLayoutBuilder builder = new FormLayoutBuilder();
      builder.beginRow();
      builder.addColumn();
      builder.addSeparator();
      builder.endRow();
      builder.beginRow();
      builder.addSpacing();
      builder.addGap( 10 );
      builder.addSpacing();
      builder.addGlue();
      builder.addSpacing();
      builder.add( ImageFactory.createWrappedText( CreateModuleTexts.getRepositoryTargetHint(), IconSet.getSystemFont(), 400 ), 0, 0, 1, 5 );
      builder.add( this.getState(), 2, 0, 1, 3 );
      builder.add( ImageFactory.createLabel( ProfileTexts.manageInstructionText(), IconSet.getSmallSystemFont() ), 4, 2 );
      builder.add( jb, 4, 4 );
      JComponent panel = builder.getContainer();
      return panel;
   }

   public void handle( ItemPage page ) {
      // The page must be a FileEditorController.
      this.fill( ( FileEditorController )page );
   }
}
