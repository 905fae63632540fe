package jsontype;

import com.fasterxml.jackson.databind.BeanProperty;

import internal.InternalErrors;

import json.Generator;
import json.Token;

import typeid.TypeIdInfo;

import util.TypeInclusion;

public abstract class TypeIdMapping {
    public abstract TypeIdMapping withDefaultImpl(BeanProperty defaultImpl);
    public abstract String getPropertyName();
    public abstract TypeInclusion getIdType();
    /**
     * Maps the getIdType() ordinal to the inclusion code on the new TypeIdInfo. Cases 0, 3 and 4
     * also record the property name.
     */
    public final TypeIdInfo createTypeId(Token jsonTokenType, Object value) {
        TypeIdInfo typeId = new TypeIdInfo(jsonTokenType, value);
        // Depends on TypeInclusion declaration order; reordering its constants changes the
        // inclusion codes.
        switch (getIdType().ordinal()) {
            case 0:
                typeId.inclusion = 3;
                typeId.propertyName = getPropertyName();
                break;
            case 1:
                typeId.inclusion = 2;
                break;
            case 2:
                typeId.inclusion = 1;
                break;
            case 3:
                typeId.inclusion = 5;
                typeId.propertyName = getPropertyName();
                break;
            case 4:
                typeId.inclusion = 4;
                typeId.propertyName = getPropertyName();
                break;
            default:
                // throwInternal always throws
                InternalErrors.throwInternal();
                // Never reached; it lets the default branch end without returning a value.
                throw null;
        }
        return typeId;
    }
    public abstract TypeIdInfo writeTypePrefix(Generator jsonGenerator, TypeIdInfo typeIdHelper);
    public abstract TypeIdInfo writeTypeSuffix(Generator jsonGenerator, TypeIdInfo typeIdHelper);
}
