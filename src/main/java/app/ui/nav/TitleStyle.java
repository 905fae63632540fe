/*
 * Three title placements: none, floating, or above the content.
 */
package app.ui.nav;

public enum TitleStyle {
    TITLE_STYLE_NONE,
    TITLE_STYLE_FLOAT,
    TITLE_STYLE_ABOVE
}
