/*
 * Makes a view pad itself away from the system bars: each method installs a listener that replaces
 * one padding side with the navigation-bar or status-bar inset and keeps the other sides. The
 * insets are returned unconsumed, so child views still receive them. A view holds one such
 * listener, so calling both methods on the same view leaves only the second in effect.
 */
package app.util;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class WindowInsetsHelper {

	public static void applyBottomInsets(View view) {
		if (view == null)
			return;

		ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
			// The view's own bottom padding is replaced by the inset, not added to it.
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());

			// Apply the bottom inset as padding to the view
			v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.bottom);

			return windowInsets;
		});
	}

	public static void applyTopInsets(View view) {
		if (view == null)
			return;

		ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());

			// Apply the top inset as padding to the view
			v.setPadding(v.getPaddingLeft(), insets.top, v.getPaddingRight(), v.getPaddingBottom());

			return windowInsets;
		});
	}
}
