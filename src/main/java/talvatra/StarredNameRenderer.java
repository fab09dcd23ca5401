/*
 * Renders a property's name, with an asterisk in front when SvnProperty.isSvnProperty reports it
 * as a Subversion property.
 */
package talvatra;

final class StarredNameRenderer extends ReferenceRenderer {
    public StarredNameRenderer() {
        super(PropertyDialogTexts.getNameColumn());
    }

    protected String formatItem(SvnProperty property) {
        return (SvnProperty.isSvnProperty(property) ? "*" : "") + property.getName();
    }

    protected String renderText(Object o) {
        return formatItem((SvnProperty) o);
    }
}
