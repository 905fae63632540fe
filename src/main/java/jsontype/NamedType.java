package jsontype;

import ipc.migrate.StringUtils2;

import java.io.Serializable;
import java.util.Objects;

public final class NamedType implements Serializable {
    private static final long serialVersionUID = 1;
    public final String name;
    public final Class TYPE;
    public final int hash;
    public NamedType(Class type, String str) {
        this.TYPE = type;
        // Hash combines the class name with the raw str, while equals compares class identity and
        // the normalized name.
        this.hash = type.getName().hashCode() + (str == null ? 0 : str.hashCode());
        // Empty names are stored as null, so hasName() is false for both null and empty input.
        this.name = (str == null || str.isEmpty()) ? null : str;
    }
    public final boolean hasName() {
        return this.name != null;
    }
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match; instances of any other class never compare equal.
        if (obj.getClass() != NamedType.class) {
            return false;
        }
        NamedType namedType = (NamedType) obj;
        return this.TYPE != namedType.TYPE ? false : Objects.equals(this.name, namedType.name);
    }
    @Override
    public final int hashCode() {
        return this.hash;
    }
    @Override
    public final String toString() {
        return StringUtils2.appendTwoTo(new StringBuilder("[NamedType, class ").append(this.TYPE.getName()).append(", name: "),
                this.name == null ? "null" : StringUtils2.appendTwoTo(new StringBuilder("'"), this.name, "'"), "]");
    }
}
