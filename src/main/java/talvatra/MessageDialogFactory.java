/*
 * Keeps three strings and passes them in order to SimpleDialogs.createMessageDialog whenever
 * createDialog or get2 asks for a panel.
 */
package talvatra;

final class MessageDialogFactory implements ParamsSupplier {
  final String first;
	final String second;
	final String third;

    MessageDialogFactory(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public DialogPanel createDialog() {
      return SimpleDialogs.createMessageDialog(first,second,third);
    }

	public Object get2() {
		return createDialog();
	}

}
