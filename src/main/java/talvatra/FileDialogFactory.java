/*
 * Captures seven ButtonBar.create arguments, icon included, and calls it whenever createDialog or
 * get2 is asked for a panel.
 */
package talvatra;

final class FileDialogFactory implements ParamsSupplier {
  final String first;
	final String second;
	final String third;
	final MessageIcon icon;
	final String fourth;
	final String fifth;
	final boolean flag;

    FileDialogFactory(String first, String second, String third, MessageIcon icon, String fourth, String fifth, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.icon = icon;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flag = flag;
   }

    public DialogPanel createDialog() {
      // Order must match ButtonBar.create; the icon goes fourth, between the third and fourth
      // strings.
      return ButtonBar.create(first,second,third,icon,fourth,fifth,flag);
    }

	public Object get2() {
		return createDialog();
	}

}
