/*
 * Keeps a set of dependent toggles enabled or disabled according to a condition over source
 * controls. Static factories wrap components or options as Toggle2 dependents and build concrete
 * binders that compute the condition from a check box, from radio options or from a combo's
 * values. Each binder registers itself as a property change listener on its source components and
 * as a change listener on the option model. Either kind of notification calls refresh, which asks
 * the subclass's computeEnabled and pushes the result to every dependent in list order.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public abstract class Binder implements PropertyChangeListener, ChangeSetListener {

    // Class methods
    //--------------

    public static Toggle2 ofFlag(ComponentPanel option) {
        return new ToggleOption(option, true);
    }

    /**
     * required is passed to ToggleOption unchanged; the one-argument ofFlag uses true.
     */
    public static Toggle2 ofFlag(ComponentPanel option, boolean required) {
        return new ToggleOption(option, required);
    }

    public static Toggle2 ofComponent(JComponent component) {
        return new ComponentEnabler(component);
    }

    // The forms the dialogs call (LogCacheLocationDialog): wrap is ofComponent for a component or a label's
    // field and ofFlag for an option; bind is bindItem for one radio option and bindItems for a list.
    public static Toggle2 ofComponent(ComponentPanel option) {
        return ofFlag(option);
    }

    public static Toggle2 wrap(JComponent component) {
        return ofComponent(component);
    }

    public static Toggle2 wrap(Label label) {
        return ofComponent(label.getFieldComponent());
    }

    public static Toggle2 wrap(ComponentPanel option) {
        return ofFlag(option);
    }

    public static Toggle2 wrap(ComponentPanel option, boolean required) {
        return ofFlag(option, required);
    }

    public static Toggle2 bind(ComponentPanel option) {
        return ofFlag(option);
    }

    public static Binder bind(RadioButtonOption toggleOption, Toggle2[] dependents) {
        return bindItem(toggleOption, dependents);
    }

    public static Binder bind(List toggleOptions, Toggle2[] dependents) {
        return bindItems(toggleOptions, dependents);
    }

    public static Binder bindModel(CheckBox checkBoxModel, Toggle2[] dependents) {
        // The check box's own component is the only component watched for property changes.
        ActiveCondition enablerButtonModel = new ActiveCondition(
                Collections.singletonList(checkBoxModel.getComponent()), dependents, checkBoxModel);
        // Subscribing to the model after construction routes model changes to refresh(true)
        // through onTargetChanged.
        checkBoxModel.addListener(enablerButtonModel);
        return enablerButtonModel;
    }

    public static Binder bindItem(RadioButtonOption toggleOption, Toggle2[] dependents) {
        return bindItems(Collections.singletonList(toggleOption), dependents);
    }

    public static Binder bindItems(List toggleOptions, Toggle2[] dependents) {
        // The component list is filled before the binder is built, because the constructor
        // registers the binder on exactly these components.
        List buttons = new ArrayList();
        for (Iterator it = toggleOptions.iterator(); it.hasNext();) {
            // Every element must be a RadioButtonOption; any other type fails with a
            // ClassCastException here.
            RadioButtonOption toggleOption = (RadioButtonOption) it.next();
            buttons.add(toggleOption.getComponent());
        }
        AnyActiveCondition enablerOneOfButtonModel = new AnyActiveCondition(buttons, dependents, toggleOptions);
        // The second pass subscribes the one shared binder to every option, so a change in any
        // option re-evaluates the condition for the whole list.
        for (Iterator it = toggleOptions.iterator(); it.hasNext();) {
            RadioButtonOption toggleOption = (RadioButtonOption) it.next();
            toggleOption.addListener(enablerOneOfButtonModel);
        }
        return enablerOneOfButtonModel;
    }

    public static Binder bindCollection(ActionButton activeComboOption, Object dependsOn, Toggle2[] dependents) {
        List combos = new ArrayList();
        // One component is collected for each value of the combo option; dependsOn is handed to
        // the condition unchanged.
        for (Iterator it = activeComboOption.getValues().iterator(); it.hasNext();) {
            combos.add(activeComboOption.getComponent(it.next()));
        }
        OwnerMatchCondition option = new OwnerMatchCondition(combos, dependents, activeComboOption, dependsOn);
        activeComboOption.setListener(option);
        return option;
    }


    // Data members
    //-------------

    private final List components;
    private final List dependents;


    // Constructors
    //-------------

    Binder(List components, Toggle2[] dependents) {
        this.components = components;
        // Arrays.asList returns a fixed-size view backed by the caller's array, so later writes to
        // that array show up in dependents.
        this.dependents = Arrays.asList(dependents);

        // Every element must be a JComponent; the binder starts receiving property changes here,
        // before the factory adds the model listener.
        for (Iterator it = components.iterator(); it.hasNext();) {
            JComponent component = (JComponent) it.next();
            component.addPropertyChangeListener(this);
        }
    }


    // Implemented Interfaces
    //-----------------------

    public final void onTargetChanged(ChangeEvent2 event) {
        // Model-driven changes refresh with gracefully set to true; Swing property changes refresh
        // with false.
        refresh(true);
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        refresh(false);
    }


    // Template methods
    //-----------------

    protected abstract boolean computeEnabled();


    // Methods
    //--------

    public void refresh(final boolean gracefully) {
        // The condition is computed once per refresh, and the same value goes to every dependent.
        final boolean enabledComputed = computeEnabled();

        for (Iterator it = dependents.iterator(); it.hasNext();) {
            Toggle2 toggle = (Toggle2) it.next();
            toggle.setFlag(enabledComputed);
        }

        if (gracefully) {
            boolean visible = false;

            for (Iterator it = components.iterator(); it.hasNext();) {
                JComponent component = (JComponent) it.next();
                visible |= component.isVisible();
            }

            if (visible) {
                for (Iterator it = dependents.iterator(); it.hasNext();) {
                    Toggle2 toggle = (Toggle2) it.next();
                    if (toggle.getFlag()) {
                        return;
                    }
                }
            }
        }

    }

}
