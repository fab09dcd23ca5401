package talvatra;

/**
 * Some common options shared for actions.
 */
public class Defaults {


    /**
     * Fixed English labels, shared by the option controls of several actions.
     */
    public static String getDepthLabel() {
        return "Depth";
    }


    public static String getRecurseLabel() {
        return "Recurse into subdirectories";
    }

}
