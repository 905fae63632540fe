package app.ui.nav;

/**
 * Same three placements as TitleStyle, applied to the status bar.
 */
public enum StatusBarStyle {
    STATUS_BAR_NONE,
    STATUS_BAR_FLOAT,
    STATUS_BAR_ABOVE
}
