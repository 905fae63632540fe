/*
 * Three constants; JsonTyped.typing defaults to DEFAULT_TYPING.
 */
package app.log;

public enum TypeIdMode
{
    DYNAMIC,

    STATIC,

    DEFAULT_TYPING
    ;

    private TypeIdMode() { }
}
