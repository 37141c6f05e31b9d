/*
 * Keeps the single ProviderSwitch given at construction in a final field.
 */
package app.navigation2;

public final class ApplicationHolder {
    public final ProviderSwitch component;

    public ApplicationHolder(ProviderSwitch component) {
        this.component = component;
    }
}
