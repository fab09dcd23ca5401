/*
 * Holds six arguments for TripleButtonPanel.create and calls it whenever a dialog is requested
 * through createDialog or get2.
 */
package talvatra;

final class ChoiceDialogFactory implements ParamsSupplier {
  final String first;
	final String second;
	final String third;
	final String fourth;
	final String fifth;
	final boolean flag;

    ChoiceDialogFactory(String first, String second, String third, String fourth, String fifth, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flag = flag;
    }

    public DialogPanel createDialog() {
        // Fields pass in constructor order, so swapping parameters changes which text lands where
        // in the panel.
        return TripleButtonPanel.create(first,second,third,fourth,fifth,flag);
    }

	public Object get2() {
		return createDialog();
	}

}
