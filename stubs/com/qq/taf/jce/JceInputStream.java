/*
 * Stands in for Tencent JCE's JceInputStream (com.qq.taf.jce), which no registry serves: a small
 * working replacement written from its callers. Reads the tagged encoding that JceOutputStream
 * writes. Each read looks for its tag among the fields that follow, skipping lower tags; a missing
 * field gives back the value passed in, or fails when the field is required. Maps, lists and
 * nested structs take their element types from a template (a map with one entry, a list with one
 * element, a struct instance).
 */
package com.qq.taf.jce;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.qq.taf.jce.JceOutputStream.*;

public class JceInputStream {
    private final ByteBuffer buf;
    private Charset charset = StandardCharsets.UTF_8;
    private int headType;
    private int headTag;

    public JceInputStream(byte[] bytes) {
        this(bytes, 0);
    }

    public JceInputStream(byte[] bytes, int offset) {
        buf = ByteBuffer.wrap(bytes);
        buf.position(offset);
    }

    public void setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
    }

    /** Reads a head into headType/headTag; returns its length in bytes. */
    private int readHead() {
        int b = buf.get() & 0xFF;
        headType = b & 0x0F;
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = buf.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    /** Moves to the field with this tag; false (nothing consumed) when the struct has none. */
    private boolean skipToTag(int tag) {
        try {
            while (buf.hasRemaining()) {
                int start = buf.position();
                readHead();
                if (headType == STRUCT_END || headTag > tag) {
                    buf.position(start);
                    return false;
                }
                if (headTag == tag) {
                    return true;
                }
                skipField(headType);
            }
        } catch (BufferUnderflowException e) {
            throw new IllegalStateException("jce data ends inside a field", e);
        }
        return false;
    }

    private boolean find(int tag, boolean required) {
        if (skipToTag(tag)) {
            return true;
        }
        if (required) {
            throw new IllegalStateException("required field " + tag + " is missing");
        }
        return false;
    }

    private void skipField(int type) {
        switch (type) {
            case BYTE: buf.get(); break;
            case SHORT: buf.getShort(); break;
            case INT: buf.getInt(); break;
            case LONG: buf.getLong(); break;
            case FLOAT: buf.getFloat(); break;
            case DOUBLE: buf.getDouble(); break;
            case STRING1: skip(buf.get() & 0xFF); break;
            case STRING4: skip(buf.getInt()); break;
            case MAP: {
                int n = read(0, 0, true);
                for (int i = 0; i < n * 2; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case LIST: {
                int n = read(0, 0, true);
                for (int i = 0; i < n; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case SIMPLE_LIST: {
                readHead();
                skip(read(0, 0, true));
                break;
            }
            case STRUCT_BEGIN: skipToStructEnd(); break;
            case STRUCT_END: case ZERO: break;
            default: throw new IllegalStateException("unknown jce type " + type);
        }
    }

    private void skip(int len) {
        buf.position(buf.position() + len);
    }

    private void skipToStructEnd() {
        while (true) {
            readHead();
            if (headType == STRUCT_END) {
                return;
            }
            skipField(headType);
        }
    }

    private long readNumber(long def, int tag, boolean required) {
        if (!find(tag, required)) {
            return def;
        }
        switch (headType) {
            case ZERO: return 0;
            case BYTE: return buf.get();
            case SHORT: return buf.getShort();
            case INT: return buf.getInt();
            case LONG: return buf.getLong();
            default: throw new IllegalStateException("field " + tag + " is no integer (type " + headType + ")");
        }
    }

    public boolean read(boolean b, int tag, boolean required) {
        return readNumber(b ? 1 : 0, tag, required) != 0;
    }

    public byte read(byte b, int tag, boolean required) {
        return (byte) readNumber(b, tag, required);
    }

    public short read(short n, int tag, boolean required) {
        return (short) readNumber(n, tag, required);
    }

    public int read(int n, int tag, boolean required) {
        return (int) readNumber(n, tag, required);
    }

    public long read(long n, int tag, boolean required) {
        return readNumber(n, tag, required);
    }

    public float read(float n, int tag, boolean required) {
        return (float) read((double) n, tag, required);
    }

    public double read(double n, int tag, boolean required) {
        if (!find(tag, required)) {
            return n;
        }
        switch (headType) {
            case ZERO: return 0;
            case FLOAT: return buf.getFloat();
            case DOUBLE: return buf.getDouble();
            default: throw new IllegalStateException("field " + tag + " is no floating point number");
        }
    }

    public String readString(int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        int len;
        if (headType == STRING1) {
            len = buf.get() & 0xFF;
        } else if (headType == STRING4) {
            len = buf.getInt();
        } else {
            throw new IllegalStateException("field " + tag + " is no string");
        }
        String s = new String(buf.array(), buf.position(), len, charset);
        skip(len);
        return s;
    }

    public String read(String s, int tag, boolean required) {
        String read = readString(tag, required);
        return read == null ? s : read;
    }

    public byte[] read(byte[] template, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        if (headType != SIMPLE_LIST) {
            throw new IllegalStateException("field " + tag + " is no byte array");
        }
        readHead();
        int len = read(0, 0, true);
        byte[] bytes = new byte[len];
        buf.get(bytes);
        return bytes;
    }

    public JceStruct read(JceStruct template, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        if (headType != STRUCT_BEGIN) {
            throw new IllegalStateException("field " + tag + " is no struct");
        }
        JceStruct struct = template.newInit();
        struct.readFrom(this);
        skipToStructEnd();
        return struct;
    }

    private <K, V> Map<K, V> readMap(Map<K, V> template, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        if (headType != MAP) {
            throw new IllegalStateException("field " + tag + " is no map");
        }
        int n = read(0, 0, true);
        Map<K, V> map = new HashMap<>();
        if (n > 0) {
            Map.Entry<K, V> types = template.entrySet().iterator().next();
            for (int i = 0; i < n; i++) {
                map.put(read(types.getKey(), 0, true), read(types.getValue(), 1, true));
            }
        }
        return map;
    }

    private <T> List<T> readList(List<T> template, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        if (headType != LIST) {
            throw new IllegalStateException("field " + tag + " is no list");
        }
        int n = read(0, 0, true);
        ArrayList<T> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(read(template.get(0), 0, true));
        }
        return list;
    }

    /** Reads a value of the template's type: a boxed number, string, byte array, map, list or struct. */
    @SuppressWarnings("unchecked")
    public <T> T read(T template, int tag, boolean required) {
        Object o = template;
        Object r;
        if (o instanceof Byte) {
            r = read(((Byte) o).byteValue(), tag, required);
        } else if (o instanceof Boolean) {
            r = read(((Boolean) o).booleanValue(), tag, required);
        } else if (o instanceof Short) {
            r = read(((Short) o).shortValue(), tag, required);
        } else if (o instanceof Integer) {
            r = read(((Integer) o).intValue(), tag, required);
        } else if (o instanceof Long) {
            r = read(((Long) o).longValue(), tag, required);
        } else if (o instanceof Float) {
            r = read(((Float) o).floatValue(), tag, required);
        } else if (o instanceof Double) {
            r = read(((Double) o).doubleValue(), tag, required);
        } else if (o instanceof String) {
            r = readString(tag, required);
        } else if (o instanceof byte[]) {
            r = read((byte[]) o, tag, required);
        } else if (o instanceof Map) {
            r = readMap((Map<Object, Object>) o, tag, required);
        } else if (o instanceof List) {
            r = readList((List<Object>) o, tag, required);
        } else if (o instanceof JceStruct) {
            r = read((JceStruct) o, tag, required);
        } else {
            throw new IllegalArgumentException("can't read " + (o == null ? "null" : o.getClass().getName()));
        }
        return (T) r;
    }
}
