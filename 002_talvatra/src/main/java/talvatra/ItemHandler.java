package talvatra;

public interface ItemHandler {
    void handle(RequestItem item);
}
