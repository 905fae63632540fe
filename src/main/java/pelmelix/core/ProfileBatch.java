/*
 * Plain holder of a sequence number, a length and a list of items.
 */
package pelmelix.core;

import java.util.ArrayList;

public final class ProfileBatch {
    public int sequence;
    public int length;
    public ArrayList items;
}
