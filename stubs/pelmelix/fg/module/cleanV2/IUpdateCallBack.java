/*
 * Stands in for the cleaning SDK's rule-update callback (pelmelix.fg.module.cleanV2), which no
 * registry serves: part of the plain stand-in of the cleaning engine (see CleanManager).
 */
package pelmelix.fg.module.cleanV2;

public interface IUpdateCallBack {
    void updateEnd(int result);
}
