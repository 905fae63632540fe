/*
 * Contract for comparing two lists and reporting a size.
 */
package pelmelix.core;

import java.util.List;

public interface ListComparer {
    boolean isSame(List list, List list2);

    int size();
}
