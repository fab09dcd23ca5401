package talvatra;

class FileChangeForwarder implements TaskHandler {
    final FileMonitor handler;

    FileChangeForwarder(FileMonitor handler) {
        this.handler = handler;
    }

    /**
     * Hands every event to the listeners of handler.
     */
    public void handle(FileChangeEvent event) {
        FileMonitor.notifyListenersOf(handler, event);
    }
}
