/*
 * A callback contract that receives the search text.
 */
package search;

/**
 * Told the new text of a search field at every change.
 */
public interface OnTextChangedListener {
    void onTextChanged(String text);
}
