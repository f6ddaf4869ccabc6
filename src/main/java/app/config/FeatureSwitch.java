/*
 * An option with a default state and its own flag bit.
 */
package app.config;

public interface FeatureSwitch {

    boolean enabledByDefault();

    int getMask();
}
