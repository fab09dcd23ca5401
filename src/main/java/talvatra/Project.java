/*
 * Gives access to the Context client; it has no other member.
 */
package talvatra;

public interface Project
{
    Context getClient();
}
