package com.quavevo.mykaliBusiness.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.Helpguide;
import com.quavevo.mykaliBusiness.R;

/**
 * The help guide's pages: one per text of Helpguide.textTutorial, under the title of the same
 * index in Helpguide.textTutorialTitle.
 */
public class HelpGuideAddapter extends PagerAdapter {

	Activity mContext;
	LayoutInflater mLayoutInflater;

	public HelpGuideAddapter(Activity context) {
		mContext = context;
		mLayoutInflater = context.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return Helpguide.textTutorial.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = mLayoutInflater.inflate(R.layout.row_help_guide, container, false);
		((TextView) itemView.findViewById(R.id.txtTutorialTitle)).setText(Helpguide.textTutorialTitle.get(position));
		((TextView) itemView.findViewById(R.id.txtTutorial)).setText(Helpguide.textTutorial.get(position));
		container.addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
