/*
 * Checks an edited repository configuration against the other selected ones and throws
 * ItemException, tied to the combo box's text field, on the first conflict found. A conflict is a
 * location equal to the result's or, when a name was entered, an equal non-null name. A null combo
 * box skips the name checks and passes a null field to the exception.
 */
package talvatra;

import java.util.Iterator;

final class ConflictChecker implements TwoWayOperation {
    private final SelectionController candidates;

    public ConflictChecker(SelectionController candidates) {
        this.candidates = candidates;
    }

    public void apply(RepositoryConfig result, RepositoryConfig selection, ChoicePanel comboBox) throws ItemException {
        final String name = comboBox != null ? comboBox.getValue() : null;
        final TextFieldEditor nameField = comboBox != null ? comboBox.getTextField() : null;

        for (Iterator iterator = candidates.getSelection().iterator(); iterator.hasNext();) {
            RepositoryConfig location = (RepositoryConfig) iterator.next();

            // Identity comparison, so the entry being edited is never reported against itself.
            if (location == selection) {
                continue;
            }

            if (isSameLocation(result, location)) {
                throw new ItemException(nameField, ProfileTexts.duplicateUrlMessage());
            }

            if (name == null) {
                continue;
            }

            final String locationName = location.getName2();
            if (locationName == null) {
                continue;
            }

            if (CompareUtils.equalsNullSafe((Object) locationName, (Object) name)) {
                throw new ItemException(nameField, ProfileTexts.nameInUseMessage());
            }
        }
    }

    private static boolean isSameLocation(RepositoryConfig location1, RepositoryConfig location2) {
        if (location1 == null) {
            return location2 == null;
        }

        if (location2 == null) {
            return false;
        }

        // the same, if each location is an ancestor of the other
        final Handler3 decodedUrl1 = location1.getLocation();
        final Handler3 decodedUrl2 = location2.getLocation();

        // Only mutual ancestry counts as the same location: a parent is an ancestor of its child
        // but not the reverse, so the two do not conflict. Two null configurations also count as
        // the same.
        return decodedUrl1.isAncestorOf(decodedUrl2) && decodedUrl2.isAncestorOf(decodedUrl1);
    }
}
