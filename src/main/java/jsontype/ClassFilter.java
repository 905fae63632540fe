package jsontype;

import com.fasterxml.jackson.databind.JavaType;

import java.io.Serializable;

/**
 * Serializable filter returning int codes from checkType and getVisibility.
 */
public abstract class ClassFilter implements Serializable {
    private static final long serialVersionUID = 1;
    public abstract int checkType(JavaType type);
    public abstract int getVisibility();
}
