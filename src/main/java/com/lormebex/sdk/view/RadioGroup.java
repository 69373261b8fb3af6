/*
 * Keeps at most one nested RadioButton checked. After inflation it walks the child tree, puts one
 * shared listener on each RadioButton and records the one found checked. The listener handles user
 * checks, unchecking the old button and recording the new id, and check() does the same from code.
 * protectFromCheckedChange marks changes the group makes itself, so the listener ignores them;
 * buttons added after inflation are not watched.
 */
package com.lormebex.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Like android.widget.RadioGroup, but keeps one RadioButton checked among buttons nested at any
 * depth, so that the choices can be laid out in rows.
 */
public class RadioGroup extends LinearLayout {

	/**
	 * -1 means no button is checked.
	 */
	private int checkedId = -1;
	private boolean protectFromCheckedChange;
	private OnCheckedChangeListener onCheckedChangeListener;
	/**
	 * A single listener serves every watched button.
	 */
	private final CompoundButton.OnCheckedChangeListener childListener = new ChildCheckedListener();

	public RadioGroup(Context context) {
		super(context);
	}

	public RadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		watchButtons(this);
	}

	private void watchButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				((RadioButton) child).setOnCheckedChangeListener(childListener);
				if (((RadioButton) child).isChecked()) {
					// If several start checked, the last one found in depth-first order is
					// recorded.
					checkedId = child.getId();
				}
			} else if (child instanceof ViewGroup) {
				// Descends into nested layouts at any depth, such as rows of buttons.
				watchButtons((ViewGroup) child);
			}
		}
	}

	/**
	 * Checks the button of that id and unchecks the one checked before; -1 clears the selection.
	 */
	public void check(int id) {
		// Asking for the id already recorded returns without calling the listener.
		if (id == checkedId) {
			return;
		}
		// The old button is unchecked before the new one is checked, both under protection, so
		// setCheckedId makes exactly one callback.
		setButtonChecked(checkedId, false);
		setButtonChecked(id, true);
		setCheckedId(id);
	}

	public void clearCheck() {
		check(-1);
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	private void setButtonChecked(int id, boolean checked) {
		// -1, an id not found in this view's subtree, or a view that is not a RadioButton does
		// nothing.
		View button = id == -1 ? null : findViewById(id);
		if (button instanceof RadioButton) {
			// The flag is set around setChecked so the child callback it triggers returns at once.
			protectFromCheckedChange = true;
			((RadioButton) button).setChecked(checked);
			protectFromCheckedChange = false;
		}
	}

	private void setCheckedId(int id) {
		checkedId = id;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, id);
		}
	}

	private class ChildCheckedListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Uncheck events are ignored because the group only tracks the checked button.
			if (protectFromCheckedChange || !isChecked) {
				return;
			}
			// Unchecks the button recorded before, then records and reports the one the user
			// checked.
			setButtonChecked(checkedId, false);
			setCheckedId(button.getId());
		}
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(RadioGroup group, int checkedId);
	}
}
