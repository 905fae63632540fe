/*
 * Holds two integer fields and a 16-byte key, and flattens them into one byte array in the order
 * major, minor, key.
 */
package pelmelix.core;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ByteRecord {
    
    public byte[] key;
    
    public int major = 0;
    
    public int minor = 0;
    
    public ByteRecord() {
        super();
        // The key is 16 bytes long, and serialize writes the whole array, so this length fixes the
        // size of the tail of the output.
        byte[] keyArray = new byte[16];
        int i = 0;
        while(i < 15) {
            keyArray[i] = 0;
            ++i;
        }
        this.key = keyArray;
    }
    
    public byte[] serialize() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.write(ByteUtils.intToBytes(this.major));
            dos.write(ByteUtils.intToBytes(this.minor));
            dos.write(this.key);
            dos.flush();
            byte[] bytes = baos.toByteArray();
            return bytes;
        } catch(IOException e) {
            e.printStackTrace();
            // An IOException is printed and turned into a null result instead of being thrown.
            return null;
        }
    }
}
