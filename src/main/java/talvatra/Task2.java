/*
 * Single-method callback interface whose execute method takes no arguments and returns nothing.
 */
package talvatra;

public interface Task2
{
    void execute();
}
