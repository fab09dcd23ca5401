package talvatra;

class ReloadTask5 implements Runnable {
    final ServerShutdownAction owner;

    ReloadTask5(ServerShutdownAction action) {
        owner = action;
    }

    /**
     * The parameters text goes into the field's main text and the arguments text into its
     * alternative text. The reload runs only after both are set.
     */
    public void run() {
        SvnServeSetupPanel.getExecutableField(owner.owner).setText(SvnServeSetupPanel.getParametersField(owner.owner).getText());
        SvnServeSetupPanel.getExecutableField(owner.owner).setAlternativeText(SvnServeSetupPanel.getArgumentsField(owner.owner).getText());
        owner.task.reload();
    }
}
