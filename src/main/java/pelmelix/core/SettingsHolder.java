/*
 * Bundles a byte array, a name, an enabled flag and a limit that defaults to 200, with static
 * getters that take the settings object.
 */
package pelmelix.core;

public class SettingsHolder {
    
    public static class Settings2 {
        
        public byte[] data;
        
        public int limit = 200;
        
        public String name;
        
        public boolean enabled = false;
        
        public static int getLimit(Settings2 setting) {
            return setting.limit;
        }
        
        public static byte[] getData(Settings2 setting) {
            return setting.data;
        }
        
        public static String getName(Settings2 setting) {
            return setting.name;
        }
        
        public static boolean getEnabled(Settings2 setting) {
            return setting.enabled;
        }
    }

    /**
     * A null settings argument throws NullPointerException on the first getter call.
     */
    public SettingsHolder(Settings2 settings) {
        Settings2.getLimit(settings);
        Settings2.getData(settings);
        Settings2.getName(settings);
        Settings2.getEnabled(settings);
    }
}
