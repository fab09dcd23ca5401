/*
 * An SVNCancelException subtype with no members, so this kind of cancel can be told apart by type
 * from other SVNKit cancellations.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;

final class UserCancelException extends SVNCancelException
{
}
