/*
 * Serializable base class whose subclasses all share one public int id field.
 */
package pelmelix.core;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

    public int id;
}
