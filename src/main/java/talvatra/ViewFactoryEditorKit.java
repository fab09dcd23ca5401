package talvatra;

import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

final class ViewFactoryEditorKit extends StyledEditorKit {

    public ViewFactoryEditorKit() {
    }

    public ViewFactory getViewFactory() {
        // A new factory is created on every call.
        return new StyledViewFactory();
    }
    
}
