/*
 * Four ways a coercion can be resolved, stored per slot in CoercionConfigBase.
 */
package mapperconfig;

public enum CoercionAction {
    Fail,

    TryConvert,

    AsNull,

    AsEmpty;

    private CoercionAction() { }
}
