/*
 * Message sink that also receives single double values through setDoubleValue.
 */
package talvatra;

public interface DoubleValueListener extends MessageSink {
    void setDoubleValue(double value);
}
