package talvatra;

public class LogWriter implements MessageSink
{
    private final StatusBar sink;

    public LogWriter(StatusBar sink)
    {
        this.sink = sink;
    }

    public void report(String message)
    {
        // Forwards each message unchanged to the refresh label's tooltip, which the refresh's end
        // (setBusy(false)) clears.
        sink.setTooltip(message);
    }
}
