package talvatra;

public final class ToggleAction3 extends ConfirmableAction implements Command<ToggleSource> {
    private final ToggleSource source;
    private final ToggleTarget target;

    public static ToggleAction3 create(ToggleSource source, ToggleTarget target) {
        if (!License.getCurrent().isValid()) {
            return null;
        }
        return new ToggleAction3(source, target);
    }

    private ToggleAction3(ToggleSource source, ToggleTarget target) {
        this.source = source;
        this.target = target;
        setSelectable(true);
        source.setSelected(target.getValue());
        source.addListener(this);
        updateSelected();
    }

    public void run() {
        boolean selected = !source.isSelected();
        target.setValue(selected);
        source.setSelected(selected);
    }

    public void handleObject(ToggleSource changed) {
        updateSelected();
    }

    private void updateSelected() {
        setSelectedState(source.isSelected());
    }
}
