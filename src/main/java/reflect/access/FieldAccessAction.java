package reflect.access;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;

/**
 * Sets the accessible flag of a field; used as a doPrivileged target.
 */
public final class FieldAccessAction implements PrivilegedAction
{

    public Field field;
    public boolean accessible;

    @Override
    public final Object run()
    {
        // The field must be set before run(). The same Field comes back so the caller can use it
        // after doPrivileged.
        Field f = field;
        f.setAccessible(accessible);
        return f;
    }
}
