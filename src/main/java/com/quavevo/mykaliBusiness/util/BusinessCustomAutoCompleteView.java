package com.quavevo.mykaliBusiness.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * An AutoCompleteTextView that leaves the filtering to its user: the screen filters the list in
 * its own TextWatcher and installs a new adapter, so this view shows every item of its adapter
 * instead of filtering them again by the typed text.
 */
public class BusinessCustomAutoCompleteView extends AutoCompleteTextView {

	public BusinessCustomAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		// An empty filter text keeps every item of the adapter.
		super.performFiltering("", keyCode);
	}
}
