package app.config.json;

import app.model2.ComponentData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson bean exposing one field under the JSON key component1.
 */
public final class Component1Bean {
    @SerializedName("component1")
    @Expose
    private ComponentData component1;

    public Component1Bean() {
        // Builds a nested component object whose id, name and value are all null.
        this(null, null, null);
    }

    public Component1Bean(Integer componentId, String componentName, String componentValue) {
        // Callers pass the position first, then the id and the name: (0, "41", "mainDiscoverBanner").
        component1 = new ComponentData(componentName, componentValue, componentId);
    }
}
