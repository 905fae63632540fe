package app.ui.nav;

/**
 * Where the status bar stands: absent, floating over the content, above it, or above it with a
 * blank strip kept for it in the layout.
 */
public enum StatusBarStyle {
    STATUS_BAR_NONE,
    STATUS_BAR_FLOAT,
    STATUS_BAR_ABOVE,
    STATUS_BAR_ABOVE_BLANK
}
