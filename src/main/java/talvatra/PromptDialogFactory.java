/*
 * Keeps three strings and passes them in order to SimpleDialogs.createPromptDialog whenever
 * createDialog or get2 asks for a panel.
 */
package talvatra;

final class PromptDialogFactory implements ParamsSupplier {
	  final String first;
		final String second;
		final String third;

	    PromptDialogFactory(String first, String second, String third) {
	        this.first = first;
	        this.second = second;
	        this.third = third;
	    }

	    public DialogPanel createDialog() {
	      return SimpleDialogs.createPromptDialog(first,second,third);
	    }

		public Object get2() {
			return createDialog();
		}

	}
