package talvatra;

public interface ItemHandler {
    void handle(ValueProvider3 item);
}
