/*
 * A flag with its own bit mask and default state, combined by MapperConfigBase.enabledMask.
 */
package mapperconfig;

public interface BitFlag {

    boolean isEnabledByDefault();

    int getMask();
}
