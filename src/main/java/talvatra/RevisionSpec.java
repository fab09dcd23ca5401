/*
 * Abstract revision choice carrying an optional License named branch. Static factories pick the
 * concrete command, and apply runs it against an ActionSource.
 */
package talvatra;

import java.util.Date;

public abstract class RevisionSpec {
   private final License branch;

   public abstract void apply(ActionSource cb);

   /**
    * The empty, head and working specs carry a null branch. The date and branch factories carry
    * the given id.
    */
   public static RevisionSpec emptySpec() {
      return new RefreshHeadCommand(null);
   }

   public static RevisionSpec sinceDate(Date date, License id) {
      return new UpdateToDateCommand(id, date);
   }

   public static RevisionSpec untilDate(Date date, License id) {
      return new DatedCommand(id, date);
   }

   public static RevisionSpec headSpec() {
      return new HeadRevisionCommand(null);
   }

   public static RevisionSpec workingSpec() {
      return new DoubleParamCommand(null);
   }

   public static RevisionSpec byBranch(License id) {
      return new NoOpCommand(id);
   }

   private RevisionSpec(License branch) {
      this.branch = branch;
   }

   public final License getBranch() {
      return this.branch;
   }

   /**
    * The marker argument is ignored; it gives subclasses a package-visible constructor that leads
    * to the private one.
    */
   RevisionSpec(License branch, RefreshHeadCommand marker) {
      this(branch);
   }

}
