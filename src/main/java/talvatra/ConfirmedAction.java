package talvatra;

class ConfirmedAction extends ButtonAction {
	final boolean confirmed;
	final AbstractFileActionPanel owner;

	ConfirmedAction(AbstractFileActionPanel paramAbstractFileWindow, String paramString, int paramInt, boolean paramBoolean) {
		super(paramAbstractFileWindow, paramString, paramInt);
		this.owner = paramAbstractFileWindow;
		this.confirmed = paramBoolean;
	}

	/**
	 * If validation fails, the error goes to the owner's tree model, and neither the changed flag
	 * nor the button action runs. Otherwise the flag is set before super.run, so that run already
	 * sees it.
	 */
	public void run() {
		try {
			this.owner.validateState();
		} catch (ItemException localNumberFormatException) {
			AbstractFileActionPanel.getTreeModel(this.owner).accept(localNumberFormatException);
			return;
		}

		AbstractFileActionPanel.setChanged(this.owner, this.confirmed);
		super.run();
	}
}
