/*
 * Activation check whose isActive answers true on every call.
 */
package talvatra;

final class AlwaysActive implements ActivationCheck {

    public boolean isActive() {
        return true;
    }

}
