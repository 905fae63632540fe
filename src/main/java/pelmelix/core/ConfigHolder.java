/*
 * Holds three process-wide generators that are created when the class loads. Every caller gets the
 * same instances back through the static getters.
 */
package pelmelix.core;

public abstract class ConfigHolder {
    private static IdGenerator primary = new IdGenerator();
    private static IdGenerator secondary = new IdGenerator();
    private static IdGenerator.ByteIdGenerator byteGenerator = new IdGenerator.ByteIdGenerator();

    public static IdGenerator.ByteIdGenerator getListener() {
        return byteGenerator;
    }


    public static IdGenerator getPrimary() {

        return primary;

    }


    public static IdGenerator getSecondary() {

        return secondary;

    }
}
