/*
 * Shows a DialogPanel in a dialog and saves the bounds the user leaves it at back to the panel.
 * create picks the owner constructor by window type. show runs the whole life cycle on the event
 * thread: apply modality, build the UI, size it, restore or center the bounds, show, store the
 * final bounds, then dispose. buildUi wires the panel to this dialog and drives its initialize and
 * onShow callbacks, and onDispose and onCancel forward to onHide and close.
 */
package talvatra;

import java.awt.Rectangle;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A dialog that shows a dialog panel and remembers the dialog bounds.
 */
public final class PersistentDialog extends BaseDialog {
    private final DialogPanel page;

    public static PersistentDialog create(DialogPanel page, Window owner) {
        EdtCheck.assertEventThread();

        if (owner instanceof JDialog) {
            return new PersistentDialog((JDialog)owner, page);
        }

        if (owner instanceof JFrame) {
            return new PersistentDialog((JFrame)owner, page);
        }

        // An owner that is neither a JDialog nor a JFrame, including null, gives a dialog with no
        // owner.
        return new PersistentDialog(page);
    }

    public static void show(PersistentDialog dialog, boolean showModal) {
        Guard.requireNonNull(dialog);

        EdtCheck.assertEventThread();

        dialog.applyModality(showModal);

        DialogPanel page = dialog.page;

        dialog.ensureBuilt();
		dialog.setTitle(page.getTitle());
		dialog.setResizable(page.isEnabledFlag());

        SwingUtils.packPreservingSize(dialog, page.createComponent());

        Rectangle bounds = page.getListeners().getBoundsWithinScreen();
		// With no stored bounds, the dialog is centered on its owner.
		if (bounds != null) {
			dialog.setBounds(bounds);
		} else {
			dialog.setLocationRelativeTo(dialog.getOwner());
		}

		// Both modality paths make the dialog modal, so this call blocks until it closes and the
		// bounds saved next are the user's final ones.
		dialog.show();

		page.getListeners().setBounds(dialog.getBounds());

		// Failures in dispose are swallowed, so the saved bounds are kept and show returns
		// normally.
		try {
			dialog.dispose();
		} catch (Exception e) {
			// ignore
		}
    }
    
    private PersistentDialog(DialogPanel page) {
        this.page = Guard.requireNonNull(page);
    }

    private PersistentDialog(JFrame owner, DialogPanel page) {
        super(owner);
        this.page = Guard.requireNonNull(page);
    }

    private PersistentDialog(JDialog owner, DialogPanel page) {
        super(owner);
        this.page = Guard.requireNonNull(page);
    }

    /**
     * Registers this dialog with the page before the page builds, so listener calls made during
     * initialize reach the dialog.
     */
    protected void buildUi() {
        page.setWindow(this);
        page.initialize();
        getContentPane().add(page.createComponent());
        getRootPane().setDefaultButton(page.getDefaultButton());
        page.onShow();
    }

    protected void onDispose() {
        super.onDispose();
        page.onHide();
    }

    protected void onCancel() {
        page.close();
    }

    private void applyModality(boolean documentModal) {
        // When isJava16 is false the dialog is simply made modal. Otherwise the ModalityType enum
        // and setModalityType are looked up by reflection, and DOCUMENT_MODAL or APPLICATION_MODAL
        // is applied.
        if (!JavaVersion.isJava16()) {
            setModal(true);
            return;
        }

        try {
            Class type = Class.forName("java.awt.Dialog$ModalityType");
            String fieldName = documentModal ? "DOCUMENT_MODAL" : "APPLICATION_MODAL";
            Field field = type.getDeclaredField(fieldName);

            java.lang.reflect.Method method = getClass().getMethod("setModalityType", new Class[] { type });
            method.invoke(this, new Object[] {field.get(null)});
        } catch (ClassNotFoundException e) {
            throw new UnexpectedStateException(e);
        } catch (NoSuchFieldException e) {
            throw new UnexpectedStateException(e);
        } catch (NoSuchMethodException e) {
            throw new UnexpectedStateException(e);
        } catch (IllegalAccessException e) {
            throw new UnexpectedStateException(e);
        } catch (InvocationTargetException e) {
            throw new UnexpectedStateException(e);
        }
    }
}
