/*
 * Helpers that run work on the Swing event dispatch thread and check that code runs there. Each
 * run method executes directly when already on that thread, and otherwise hands the work to
 * SwingUtilities, either waiting for it or not. callOnEdt also carries a result back.
 * Interruptions are swallowed, and failures of waited-on work are logged, except OutOfMemoryError,
 * which is rethrown.
 */
package talvatra;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class EdtCheck
{
    /**
     * Read once when the class loads. Any value of the property other than "false", including no
     * value, keeps the check active.
     */
    private static boolean edtAssertionsEnabled = !"false".equals(System.getProperty("q.thread.edt-assertions"));

    public static void waitOn(Object object)
    {
        synchronized (object)
        {
            try
            {
                object.wait();
            }
            catch (InterruptedException ex)
            {
                /* shouldn't happen */
            }
        }
    }

    public static void runOnEdt(Runnable runnable)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
            return;
        }

        invokeAndWaitEdt(runnable);
    }

    public static void runLaterOnEdt(Runnable runnable)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
            return;
        }

        SwingUtilities.invokeLater(runnable);
    }

    /**
     * On another thread the supplier runs inside a ValueCapture during invokeAndWait, and its
     * result is read only after that call returns.
     */
    public static Object callOnEdt(ParamsSupplier supplier)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            return supplier.get2();
        }

        ValueCapture capture = new ValueCapture(supplier);
        invokeAndWaitEdt(capture);
        return capture.getResult();
    }

    public static void sleepSeconds(double seconds)
    {
        try
        {
            // Converts to milliseconds, so 1.5 seconds sleeps 1500 ms. An interruption ends the
            // sleep early without notice.
            Thread.sleep(RoundingUtil.roundToInt(seconds * 1000.0));
        }
        catch (InterruptedException ex)
        {
            /* shouldn't happen */
        }
    }

    public static void check()
    {
        assertEdt();
    }

    public static void assertEdt()
    {
        if (edtAssertionsEnabled && !SwingUtilities.isEventDispatchThread())
        {
            Guard.reportBug("Current thread isn't the event dispatch thread!");
        }
    }

    public static void assertEventDispatchThread()
    {
        assertEdt();
    }

    public static void assertEventThread()
    {
        assertEdt();
    }

    /**
     * SwingUtilities.invokeAndWait throws when called on the event dispatch thread itself, so
     * callers must test the thread first, as runOnEdt does.
     */
    public static void invokeAndWaitEdt(Runnable runnable)
    {
        try
        {
            SwingUtilities.invokeAndWait(runnable);
        }
        catch (InterruptedException ex)
        {
            Guard.logException(ex); /* shouldn't happen */
        }
        catch (InvocationTargetException ex)
        {
            if (ex.getCause() instanceof OutOfMemoryError)
            {
                throw (OutOfMemoryError) ex.getCause();
            }
            else
            {
                Guard.logException(ex); /* shouldn't happen */
            }
        }
    }
}
