package talvatra;

public class LogWriter implements MessageSink
{
    private final ReportTarget sink;

    public LogWriter(ReportTarget sink)
    {
        this.sink = sink;
    }

    public void report(String message)
    {
        // Forwards each message unchanged to the target.
        sink.write(message);
    }
}
