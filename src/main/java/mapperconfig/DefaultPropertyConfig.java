/*
 * Concrete PropertyConfigBase with all fields null, shared through INSTANCE.
 */
package mapperconfig;

public final class DefaultPropertyConfig extends PropertyConfigBase {

    public static final DefaultPropertyConfig INSTANCE = new DefaultPropertyConfig();

    public DefaultPropertyConfig() {
    }
}
