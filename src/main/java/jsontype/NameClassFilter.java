package jsontype;

import com.fasterxml.jackson.databind.JavaType;

/**
 * Returns 2 for classes whose name is in ClassWhitelist and 3 for any other class.
 */
public final class NameClassFilter extends ClassFilter {
    private static final long serialVersionUID = 1;

    @Override
    public final int checkType(JavaType type) {
        ClassWhitelist whitelist = ClassWhitelist.INSTANCE;
        Class rawClass = type.getRawClass();
        return whitelist.classNames.contains(rawClass.getName()) ? 2 : 3;
    }

    @Override
    public final int getVisibility() {
        return 3;
    }
}
