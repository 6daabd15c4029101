package com.prinotro.kihmarldr.flotinganimations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * A list cell that holds two children: the unfolded (content) view first and the folded (title)
 * view second. Folded shows only the title, unfolded only the content; a false skipAnimation fades
 * the shown view in.
 */
public class FoldingCell extends FrameLayout {

	private boolean mUnfolded;

	public FoldingCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		show(false, true);
	}

	public void fold(boolean skipAnimation) {
		show(false, skipAnimation);
	}

	public void unfold(boolean skipAnimation) {
		show(true, skipAnimation);
	}

	public void toggle(boolean skipAnimation) {
		show(!mUnfolded, skipAnimation);
	}

	private void show(boolean unfolded, boolean skipAnimation) {
		mUnfolded = unfolded;
		View content = getChildAt(0);
		View title = getChildAt(1);
		content.setVisibility(unfolded ? View.VISIBLE : View.GONE);
		title.setVisibility(unfolded ? View.GONE : View.VISIBLE);
		if (!skipAnimation) {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(300);
			(unfolded ? content : title).startAnimation(fade);
		}
	}
}
