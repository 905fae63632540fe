/*
 * Finds controls by the words they show and taps them as a user would. control() walks the view
 * tree depth first and matches a view whose text, or else hint, or else content description,
 * equals the words exactly. It then climbs to the nearest clickable ancestor, or to an editable
 * text view, and accepts it only if that view is shown and has a size. tap, type and tapInDialog
 * wrap this search in assertions, and the tap methods idle 100 ms afterwards so that posted work
 * runs. inDialog limits the search to dialog fragments that have a view.
 */
package testsupport;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

/**
 * Test helper: a screen as its user reads it. A control is found by the words it shows (its text,
 * an empty field's hint, or the description of a drawn button), and tapped where it stands: the
 * label itself when it takes taps, else the row or button that holds it. It must be shown, with a
 * size, as a user would need it to be.
 */
public final class OnScreen {
    private OnScreen() {
    }

    /** Taps the control that shows [words] in the activity's window. */
    public static void tap(Activity activity, String words) {
        tap(activity.getWindow().getDecorView(), words);
    }

    /** Taps the control that shows [words] under [root]. */
    public static void tap(View root, String words) {
        View control = control(root, words);
        // Fails the test with a message that names the words that were looked for.
        assertNotNull("no control shows \"" + words + "\"", control);
        control.performClick();
        AppRun.idle(100);
    }

    /** Types [text] into the field that shows [hint] in the activity's window. */
    public static void type(Activity activity, String hint, String text) {
        View field = control(activity.getWindow().getDecorView(), hint);
        // The matched view must be a TextView, such as an EditText showing a hint, or the cast
        // below throws.
        assertNotNull("no field shows \"" + hint + "\"", field);
        ((TextView) field).setText(text);
    }

    /** Waits for a dialog of the activity that shows [words], then taps that control. */
    public static void tapInDialog(FragmentActivity activity, String words) {
        View[] control = new View[1];
        // The one-element array lets the lambda store the match. The search is repeated for up to
        // 10 seconds, and the assertion then reports a miss.
        AppRun.waitFor(() -> (control[0] = inDialog(activity, words)) != null, Duration.ofSeconds(10));
        assertNotNull("no dialog shows \"" + words + "\"", control[0]);
        control[0].performClick();
        AppRun.idle(100);
    }

    /** The control that shows [words] in a shown dialog of the activity, or null. */
    public static View inDialog(FragmentActivity activity, String words) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped. Fragments are searched in the manager's order,
            // and the first match wins.
            if (f instanceof DialogFragment && f.getView() != null) {
                View control = control(f.getView(), words);
                if (control != null) {
                    return control;
                }
            }
        }
        return null;
    }

    /** The first shown control under [root], with a size, whose label shows [words]; or null. */
    public static View control(View root, String words) {
        // Only VISIBLE is checked here, so INVISIBLE and GONE subtrees are pruned. Whether the
        // chosen control is actually shown is checked once it is found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The call is made on words, so a view that shows nothing (null) never matches.
        if (words.equals(shown(root))) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                // && binds before ||, so this reads: clickable, or both focusable in touch mode
                // and a TextView. A plain label inside a clickable row climbs to the row.
                if (v.isClickable() || v.isFocusableInTouchMode() && v instanceof TextView) {
                    // The first qualifying ancestor decides the result. If it is hidden or has
                    // zero width or height, this call returns null at once, without searching the
                    // matched view's children, and the caller goes on to the next sibling.
                    return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 ? v : null;
                }
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View control = control(group.getChildAt(i), words);
                if (control != null) {
                    return control;
                }
            }
        }
        return null;
    }

    /**
     * Non-empty text wins. Empty text falls back to the hint, and otherwise the content
     * description, or null, is used. An empty field hinted "Search" therefore shows "Search".
     */
    private static String shown(View v) {
        if (v instanceof TextView) {
            TextView text = (TextView) v;
            if (text.getText().length() > 0) {
                return text.getText().toString();
            }
            if (text.getHint() != null) {
                return text.getHint().toString();
            }
        }
        return v.getContentDescription() == null ? null : v.getContentDescription().toString();
    }
}
