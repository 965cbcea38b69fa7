/*
 * Draws the theme's list divider under each visible row: the drawable is read once from
 * android.R.attr.listDivider, and on every RecyclerView draw pass it spans the parent's width
 * minus its side padding.
 */
package app.util;

import alarm.clock.calendar.reminder.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	private static final int[] dividerAttrs = new int[]{android.R.attr.listDivider};
	private Drawable divider;

	public DividerItemDecoration(Context context) {
		// The TypedArray must be recycled after reading; the drawable taken from it stays usable.
		TypedArray arr = context.obtainStyledAttributes(dividerAttrs);
		divider = arr.getDrawable(0);
		arr.recycle();
	}

	// Draws the divider below every child
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// Placed just below the child's bottom margin and as tall as the drawable's intrinsic
			// height; no item offset reserves room for it, so it draws over whatever lies there.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}
