/*
 * A single-method callback whose one argument is a raw, untyped ArrayList.
 */
package listener;

import java.util.ArrayList;

/** Called when the user confirms the delete dialog, with the files it was shown for. */
public interface DeleteListener {
    void onDeleteResult(ArrayList list);
}
