/*
 * Stands in for Tencent JCE's JceStruct (com.qq.taf.jce), which no registry serves: a small working
 * replacement written from its callers. A struct writes its fields to a JceOutputStream and reads
 * them back from a JceInputStream, each under its own tag.
 */
package com.qq.taf.jce;

public abstract class JceStruct implements java.io.Serializable {

    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);

    /** A fresh instance of the same type; used to read nested structs from a template. */
    public JceStruct newInit() {
        try {
            java.lang.reflect.Constructor<? extends JceStruct> c = getClass().getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no default constructor in " + getClass().getName(), e);
        }
    }
}
