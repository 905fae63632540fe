package jsontype;

import com.fasterxml.jackson.databind.l;

import java.io.Serializable;

/**
 * Serializable filter returning int codes from checkType and getVisibility.
 */
public abstract class ClassFilter implements Serializable {
    private static final long serialVersionUID = 1;
    public abstract int checkType(l type);
    public abstract int getVisibility();
}
