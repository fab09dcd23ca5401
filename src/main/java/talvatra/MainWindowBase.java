/*
 * Frame base that takes its content, menu bar and toolbar from an AbstractFrameContent. It ties
 * the view's lifecycle, and the frame's registration as a sub-frame, to the frame's hooks. The
 * progress callbacks call BaseFrame's own hook implementations through super, not the overrides
 * below.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public abstract class MainWindowBase extends BaseFrame implements ProgressCallback
{
   private final FrameChildrenRegistry controller3;
   private final AbstractFrameContent view;

   protected MainWindowBase(AbstractFrameContent view, FrameChildrenRegistry controller)
   {
      super(controller.getOwner().getController());

      this.view = Guard.requireNonNull(view);
      // The view gets this frame as its controller during construction, before any content is
      // created.
      this.view.setController(this);

      controller3 = controller;
   }

   protected JComponent createContent()
   {
      return view.createContent();
   }

   protected JMenuBar createMenuBar()
   {
      return view.createMenuBar();
   }

   protected JComponent createHeader()
   {
      return view.createToolBar();
   }

   public BaseFrame getResult()
   {
      return this;
   }

   public void onBegin()
   {
      super.onFirstShow();
   }

   public void onEnd()
   {
      super.onOpened();
   }

   public void onFailure() throws CancelException
   {
      super.doClose();
   }

   public void onCancel()
   {
      super.onDisposed();
   }

   protected void onFirstShow()
   {
      // On first show the view opens first, and then the frame joins the registry's sub-frames.
      view.onOpen();
      controller3.addSubFrame(this);
   }

   protected void onOpened()
   {
      view.onHide();
   }

   protected void doClose() throws CancelException
   {
      // The view saves before deregistration, so if onSave throws CancelException the frame stays
      // registered.
      view.onSave();
      controller3.removeSubFrame(this);
   }

   protected void onDisposed()
   {
      view.onClose();
   }

   public String toString()
   {
      return "title: " + getTitle() + "; " + view;
   }

   /**
    * Returns the owner of the sub-frame registry.
    */
   public final View2 getModel() {
      return controller3.getOwner();
   }
}
