package app.ui.nav;

/**
 * Where a title bar sits relative to content: absent, floating over it, placed above it as part of
 * the layout, or added above the content (which then sits below it).
 */
public enum TitleStyle {
    TITLE_STYLE_NONE,
    TITLE_STYLE_FLOAT,
    TITLE_STYLE_ABOVE,
    TITLE_STYLE_BELOW
}
