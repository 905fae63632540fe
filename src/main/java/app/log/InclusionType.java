/*
 * Five constants with ordinals 0 to 4; JsonTyped.include defaults to DEFAULT_INCLUSION.
 */
package app.log;

public enum InclusionType {

    ALWAYS,

    NON_NULL,

    NON_DEFAULT,

    NON_EMPTY,

    DEFAULT_INCLUSION
    ;
    
    private InclusionType() { }
}
