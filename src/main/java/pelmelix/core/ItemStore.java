/*
 * Saves a list of items as an encrypted attribute packet and reads such a list back into
 * cachedItems. saveToFile can write a serialized ByteRecord unencrypted ahead of the encrypted
 * packet. loadItems goes through the inherited load method and takes the list stored at the
 * inherited entryKey. Both paths use UTF-8 as the packet encoding.
 */
package pelmelix.core;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.tcc.TccCryptor;

public class ItemStore extends EncryptedStore {
    
    Context context;
    
    /**
     * Holds the last list read by loadItems; it is null until a load succeeds and is left
     * unchanged when a load fails.
     */
    public ArrayList cachedItems;
    
    public ItemStore(Context context, String name) {
        super(context, name);
        this.cachedItems = null;
        this.context = context;
    }
    
    /**
     * Returns true only when the packet holds a StoredItems with a non-null list. A null packet or
     * a wrong type throws inside the try and is printed, giving false.
     */
    public boolean loadItems(String path, boolean encrypted) {
        StoredItems ret = null;
        AttributePacket packet = this.load(
            PELMELIXContext.getApplicaionContext(), path, "UTF-8", encrypted
        );
        try {
            ret = (StoredItems)packet.get(entryKey, new StoredItems());
        } catch(Exception e) {
            e.printStackTrace();
        }
        if(ret != null && ret.items != null) {
            this.cachedItems = ret.items;
            return true;
        }
        return false;
    }
    
    private StoredItems buildRequest(ArrayList objects) {
        StoredItems ret = new StoredItems();
        ret.items = objects;
        return ret;
    }
    
    /**
     * Writes the optional header followed by the encrypted item list.
     */
    public boolean saveToFile(
        String path, String key, ByteRecord keyObject,
        ArrayList objects
    ) {
        FileOutputStream fos = null;
        boolean ret = false;
        File file = new File(path);
        try {
            fos = new FileOutputStream(file);
            // The header is written raw, so when keyObject is given the file starts with its bytes
            // and the ciphertext follows right after them.
            if(keyObject != null) {
                fos.write(keyObject.serialize());
            }
            StoredItems request = this.buildRequest(objects);
            AttributePacket packet = new AttributePacket();
            packet.setEncoding("UTF-8");
            // Items are stored under the caller's key, while loadItems reads entryKey, so the two
            // must match for a saved file to load back.
            packet.put(key, request);
            byte[] encoded = packet.encode();
            fos.write(TccCryptor.encrypt(encoded, null));
            fos.flush();
            fos.close();
            // ret becomes true only after the write, flush and close all succeed; the second close
            // in finally has no effect on a stream that is already closed.
            ret = true;
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            if(fos != null) {
                try {
                    fos.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
