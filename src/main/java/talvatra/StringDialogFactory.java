/*
 * Keeps three strings and passes them in order to SimpleDialogs.createStringDialog whenever
 * createDialog or get2 asks for a panel.
 */
package talvatra;

final class StringDialogFactory implements ParamsSupplier {
  final String first;
	final String second;
	final String third;

    StringDialogFactory(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public DialogPanel createDialog() {
      return SimpleDialogs.createStringDialog(first,second,third);
    }

	public Object get2() {
		return createDialog();
	}

}
