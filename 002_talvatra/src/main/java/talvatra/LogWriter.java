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
        // Forwards each message unchanged to the target.
        sink.report(message);
    }
}
