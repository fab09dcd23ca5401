package talvatra;

class ToolsFoundCallback implements Runnable {
    final ServerShutdownAction owner;

    ToolsFoundCallback(ServerShutdownAction action) {
        owner = action;
    }

    /**
     * The checked svnadmin and svnserve paths are stored in the executables settings. The setup
     * moves on only after both are set.
     */
    public void run() {
        SvnServeSetupPanel.executablesOf(owner.owner).setSvnadminExecutable(SvnServeSetupPanel.adminToolOf(owner.owner).getSelectedFile());
        SvnServeSetupPanel.executablesOf(owner.owner).setSvnserveExecutable(SvnServeSetupPanel.serveToolOf(owner.owner).getSelectedFile());
        owner.task.showNext();
    }
}
