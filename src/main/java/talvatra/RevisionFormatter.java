/*
 * Renders a CopyTarget as its name, adding "@" and the peg revision only when the peg and
 * operative revisions differ. Both revisions may be null. For example, "lib" with peg 5 and
 * revision 7 becomes "lib@" followed by RevisionHolder.fromNumber(5).
 */
package talvatra;

final class RevisionFormatter extends ReferenceRenderer {

    public RevisionFormatter() {
        super(ExternalsStrings.getUrlLabel());
    }

    protected String formatRevision(CopyTarget copyTarget) {
        Long pegRevision = copyTarget.getPegRevision();

        if (CompareUtils.equalsNullSafe((Object) pegRevision, (Object) copyTarget.getRevision())) {
            return copyTarget.getName();
        }

        return new StringBuffer().append(copyTarget.getName()).append("@")
                .append(RevisionHolder.fromNumber(pegRevision)).toString();
    }

    protected String renderText(Object o) {
        return formatRevision((CopyTarget) o);
    }
}
