package jsontype;

/**
 * Abstract base that adds nothing to ClassFilter; subclasses implement both methods.
 */
public abstract class ClassFilterBase extends ClassFilter {
    private static final long serialVersionUID = 1;
}
