/*
 * Jce record of a short code under tag 0 and a message string under tag 1, both required when
 * read. Besides stream I/O it supports shallow cloning and equality over both fields.
 */
package pelmelix.core;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CodeMessageStruct extends JceStruct implements Cloneable {
    /**
     * Constant true, so a clone failure returns null instead of throwing.
     */
    private static final boolean assertionsDisabled = true;
    public short code = 0;
    public String message = "";

    public void setMessage(String str) {
        this.message = str;
    }

    public void setCode(short s) {
        this.code = s;
    }

    public CodeMessageStruct() {

        setCode((short) 0);
        // Passes the field's own initial empty string back through the setter.
        setMessage(message);
    }

    public Object clone() {
        // If Object.clone throws, obj stays null and that null is returned.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
        }
        return obj;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CodeMessageStruct codeMessageStruct = (CodeMessageStruct) obj;
        // Two structs are equal only when both code and message match according to EqualityUtil.
        return EqualityUtil.areEqual(this.code, codeMessageStruct.code) && EqualityUtil.areEqual(this.message, codeMessageStruct.message);
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // code's current value tells the reader to decode tag 0 as a short; a missing tag fails
        // the read because both tags are required.
        setCode(jceInputStream.read(this.code, 0, true));
        setMessage(jceInputStream.readString(1, true));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.code, 0);
        jceOutputStream.write(this.message, 1);
    }
}
