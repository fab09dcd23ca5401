package talvatra;

/**
 * Dialog button action: running it hands its result code to the dialog, which closes it.
 */
class ButtonAction extends ConfirmableAction {
    private final DialogPanel dialog;
    private final int resultCode;

    ButtonAction(DialogPanel dialog, String name, int resultCode) {
        this.dialog = Guard.requireNonNull(dialog);
        this.resultCode = resultCode;
        setName(name);
    }

    public void run() {
        dialog.setResultCode(resultCode);
    }
}
