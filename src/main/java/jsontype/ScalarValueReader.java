package jsontype;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;

import json.Parser;
import json.Token;

import util.TypeInclusion;

public abstract class ScalarValueReader {
    /**
     * Returns the current scalar only when type's raw class accepts its boxed form. Otherwise, or
     * when there is no current token, it returns null.
     */
    public static Object readScalarValue(Parser parser, JavaType type) {
        Class rawClass = type.getRawClass();
        Token currentToken = parser.currentToken();
        if (currentToken != null) {
            // Branches on Token ordinals, so reordering the Token constants changes which branch
            // runs.
            switch (currentToken.ordinal()) {
                case 7:
                    return rawClass.isAssignableFrom(String.class) ? parser.getText() : null;
                case 8:
                    // isAssignableFrom also accepts wider targets, so a raw class of Object or
                    // Number receives an Integer here.
                    return rawClass.isAssignableFrom(Integer.class) ? parser.getIntValue() : null;
                case 9:
                    return rawClass.isAssignableFrom(Double.class) ? parser.getDoubleValue() : null;
                case 10:
                    return rawClass.isAssignableFrom(Boolean.class) ? Boolean.TRUE : null;
                case 11:
                    return rawClass.isAssignableFrom(Boolean.class) ? Boolean.FALSE : null;
                default:
                    break;
            }
        }
        return null;
    }
    public abstract Object deserialize(Parser parser, DeserializationContext ctxt);
    public abstract Object deserializeWithType(Parser parser, DeserializationContext ctxt);
    public abstract Object deserializeInto(Parser parser, DeserializationContext ctxt);
    public abstract Object deserializeOrDefault(Parser parser, DeserializationContext ctxt);
    public abstract ScalarValueReader withConfig(BeanProperty beanPropertyInfo);
    public abstract TypeInclusion getNullValueProvider();
}
