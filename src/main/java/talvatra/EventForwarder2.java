package talvatra;

class EventForwarder2 implements TaskHandler {
    final FileMonitor handler;

    EventForwarder2(FileMonitor handler) {
        this.handler = handler;
    }

    /**
     * Hands every event to the listeners of handler.
     */
    public void handle(FileChangeEvent event) {
        FileMonitor.notifyListenersOf(handler, event);
    }
}
