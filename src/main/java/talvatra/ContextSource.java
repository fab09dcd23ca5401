/*
 * Receives item groups and supplies an ActionSource through getOptions.
 */
package talvatra;

interface ContextSource {
    void accept(ItemGroup group);

    ActionSource getOptions();
}
