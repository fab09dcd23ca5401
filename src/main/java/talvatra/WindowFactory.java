/*
 * Supplier that builds a new ModalDialogWindow around the stored dialog panel on each get2 call.
 */
package talvatra;

final class WindowFactory implements ParamsSupplier {

    final DialogPanel context;

    WindowFactory(DialogPanel context) {
        this.context = context;
    }

    public ModalDialogWindow get2() {
        return new ModalDialogWindow(this.context);
    }
}
