/*
 * Adapts a ProgressListener4 to CancelToken, so anyActive reports true once the wrapped listener
 * reports it is done.
 */
package talvatra;

final class BooleanSettingAdapter implements CancelToken {
    public BooleanSettingAdapter(ProgressListener4 setting) {
        this.setting = setting;
    }

    public boolean anyActive() {
        return setting.isDone();
    }

    public void setActive(boolean active) {
    }

    private final ProgressListener4 setting;
}
