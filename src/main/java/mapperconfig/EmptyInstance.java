/*
 * Stateless serializable type whose one shared instance is EMPTY.
 */
package mapperconfig;

import java.io.Serializable;

public final class EmptyInstance implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final EmptyInstance EMPTY = new EmptyInstance();
}
