/*
 * Keeps the keystroke bindings that differ from a default keymap and moves them between keymaps
 * and storage. The two-argument constructor collects each user binding whose keystroke differs
 * from the default one. applyTo rebuilds a user map as the defaults overlaid with those bindings.
 * visitFile sorts and writes the list, and visitDirectory reads entries into that same list.
 * register links the "Accelerators" and "Accelerator" names to this class and to KeyStrokeBinding,
 * each with its factory.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

public final class AcceleratorMapping implements Handler2 {
    /**
     * Raw list of KeyStrokeBinding entries, shared by applyTo, visitFile and visitDirectory; the
     * two-argument constructor adds only bindings that override a default.
     */
    private final List bindings = new ArrayList();

    public static void register(ClassRegistry registry) {
        registry.register("Accelerators", AcceleratorMapping.class, new ActionFactory());
        registry.register("Accelerator", KeyStrokeBinding.class, new KeyStrokeBindingFactory());
    }

    /**
     * The no-argument constructor leaves the binding list empty. visitDirectory can fill it afterwards.
     */
    AcceleratorMapping() {
    }

    public AcceleratorMapping(MutableKeymap userMap, DefaultKeymap defaultKeyStrokes) {
        Map defaultMap = defaultKeyStrokes.getMap();
        Map userAccelerators = userMap.getMap();
        Iterator accIter = userAccelerators.keySet().iterator();
        while (accIter.hasNext()) {
            ActionId id = (ActionId) accIter.next();
            KeyStroke keyStroke = (KeyStroke) userAccelerators.get(id);
            KeyStroke defaultAcc = (KeyStroke) defaultMap.get(id);
            // Bindings whose keystroke equals the default are skipped, so a user map identical to
            // the defaults yields an empty list.
            if (CompareUtils.equalsNullSafe(keyStroke, defaultAcc)) {
                continue;
            }
            bindings.add(new KeyStrokeBinding(id, keyStroke));
        }
    }

    public void applyTo(DefaultKeymap defaultKeyStrokes, MutableKeymap userMap) {
        Map userAccelerators = userMap.getMap();
        // The user map is emptied first, so ids present in neither the defaults nor the bindings
        // do not survive.
        userAccelerators.clear();

        Map defaultMap = defaultKeyStrokes.getMap();
        Iterator defIter = defaultMap.keySet().iterator();
        while (defIter.hasNext()) {
            ActionId id = (ActionId) defIter.next();
            userAccelerators.put(id, defaultMap.get(id));
        }

        // Bindings are put after the defaults, so each override replaces the default entry for its
        // id.
        Iterator userAcc = bindings.iterator();
        while (userAcc.hasNext()) {
            KeyStrokeBinding binding = (KeyStrokeBinding) userAcc.next();
            userAccelerators.put(binding.getIdentifier(), binding.getKeyStroke());
        }
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        // Only store the user defined
        Collections.sort(bindings, new KeyStrokeBindingComparator(this));
        // The list is sorted in place before writing, so it stays sorted afterwards.
        writer.writeList("id-keystroke-mapping", bindings, KeymapType.ACCELERATORS);
    }

    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        // Reads under the same key and type that visitFile writes, filling this instance's binding
        // list.
        store.readList("id-keystroke-mapping", bindings, KeymapType.ACCELERATORS);
    }
}
