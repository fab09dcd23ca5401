/*
 * Tracks which of a fixed set of BlockSlider editors holds focus and tells Reloadable listeners
 * each time the tracked slider is set. Each slider's editor receives this object as its focus and
 * property-change listener at construction, in argument order. That order also sets the priority
 * for focusDefault. A tracked slider whose editor has lost its document is dropped on the next
 * property change or getFocused call.
 */
package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PaneGroup extends FocusAdapter implements PropertyChangeListener,
        net.sf.retrotranslator.runtime.java.lang.Iterable_ {
        /**
         * Sliders in registration order; only the constructors add to this list.
         */
        private final List focusables = new ArrayList();
        private final List listeners = new ArrayList();
        private BlockSlider focused;

        public PaneGroup(BlockSlider f1) {
            Guard.requireNonNull(f1);
            this.register(f1);
        }

        public PaneGroup(BlockSlider f1, BlockSlider f2) {
            Guard.requireNonNull(f1);
            Guard.requireNonNull(f2);
            this.register(f1);
            this.register(f2);
        }

        public PaneGroup(BlockSlider f1, BlockSlider f2, BlockSlider f3) {
            Guard.requireNonNull(f1);
            Guard.requireNonNull(f2);
            Guard.requireNonNull(f3);
            this.register(f1);
            this.register(f2);
            this.register(f3);
        }

        public void propertyChange(PropertyChangeEvent e) {
            this.validateFocused();
        }

        public Iterator iterator() {
            return new CollectionIterator(this.focusables);
        }

        /**
         * Scans for the slider whose editor reports focus instead of using the event source; when
         * none has it, the tracked slider becomes null.
         */
        public void focusGained(FocusEvent e) {
            Iterator iterator = this.focusables.iterator();

            BlockSlider focusable;
            do {
                if (!iterator.hasNext()) {
                    this.setFocused((BlockSlider) null);
                    return;
                }

                focusable = (BlockSlider) iterator.next();
            } while (!focusable.getEditor().hasFocus());

            this.setFocused(focusable);
        }

        public BlockSlider getFocused() {
            this.validateFocused();
            return this.focused;
        }

        /**
         * Null when no slider is tracked or when the tracked one was just dropped for lacking a
         * document.
         */
        public EditorContainer getFocusedComponent() {
            BlockSlider slider = this.getFocused();
            return slider != null ? slider.getEditor() : null;
        }

        public EditorContainer getCurrentEditor() {
            return getFocusedComponent();
        }

        public void addListener(Reloadable listener) {
            this.listeners.add(listener);
        }

        /**
         * The first choice is the first slider whose editor is enabled and has a mutable document.
         * Failing that, it takes the first enabled one, and failing both, null. Listeners are
         * notified in every case.
         */
        public void focusDefault() {
            Iterator iterator = this.focusables.iterator();

            BlockSlider focusable;
            EditorContainer textContainer;
            do {
                if (!iterator.hasNext()) {
                    iterator = this.focusables.iterator();

                    do {
                        if (!iterator.hasNext()) {
                            this.setFocused((BlockSlider) null);
                            return;
                        }

                        focusable = (BlockSlider) iterator.next();
                    } while (!focusable.getEditor().isEnabled());

                    this.setFocused(focusable);
                    return;
                }

                focusable = (BlockSlider) iterator.next();
                textContainer = focusable.getEditor();
            } while (!textContainer.isEnabled() || !textContainer.getEditorDocument().isMutable());

            this.setFocused(focusable);
        }

        public BlockSlider getSelection() {
            return getFocused();
        }

        public void selectDefault() {
            focusDefault();
        }

        private void register(BlockSlider focusable) {
            EditorContainer f = focusable.getEditor();
            f.addFocusListener(this);
            f.addPropertyChangeListener(this);
            this.focusables.add(focusable);
        }

        private void notifyListeners() {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                Reloadable listener = (Reloadable) iterator.next();
                listener.reload();
            }

        }

        /**
         * Notifies listeners even when the value is unchanged, so each focus event causes a
         * reload.
         */
        private void setFocused(BlockSlider focused) {
            this.focused = focused;
            this.notifyListeners();
        }

        /**
         * Clears the slider without calling notifyListeners, so listeners are not told of this
         * change.
         */
        private void validateFocused() {
            if (this.focused != null) {
                if (this.focused.getEditor().getEditorDocument() == null) {
                    this.focused = null;
                }

            }
        }
    }
