/*
 * Change listener that passes the new editable state both to the owning view panel and to the
 * view's editor.
 */
package talvatra;

class ToggleBinding extends DeferredPanel {
        final LocationListener view;
        final ViewPanel owner;

        ToggleBinding(ViewPanel owner, ModelListener model, LocationListener view) {
            super(model);
            this.owner=owner;
            this.view = view;
        }

        public void onChanged(boolean newState) {
            ViewPanel.applyEditable(owner,newState);
            this.view.getEditor().setEditable(newState);
        }
    }
