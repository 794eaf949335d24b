/*
 * Adapter for a single-column list of promotion entries. Each getView call builds a new row and
 * ignores convertView. A row is a RelativeLayout with an icon loaded by Picasso, a name and
 * description column to the icon's right, and a two-part divider along the bottom. Every icon is
 * resized to the intrinsic size of R.drawable.icon, which is read once in the constructor. The
 * caller's list is stored by reference.
 */
package com.fenvedex.code.promotion.lib.backpress;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvedex.code.promotion.lib.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SingleColumAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<FullScreenBackModel> listUrl;
	private int height, width;

	public SingleColumAdapter(Activity activity, ArrayList<FullScreenBackModel> listOfUrl) {
		this.activity = activity;
		this.listUrl = listOfUrl;

		// Icon size from the placeholder drawable
		Drawable bitmap = activity.getResources().getDrawable(R.drawable.icon);
		// Intrinsic size is in pixels for the current density; every loaded icon is resized to
		// match the placeholder.
		height = bitmap.getIntrinsicHeight();
		width = bitmap.getIntrinsicWidth();
	}

	@Override
	public int getCount() {
		return listUrl.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The id lets the RIGHT_OF and BELOW rules find the icon within this row; position 3 gives
		// 20004, and every id is at least 20001.
		final int app_icon_id = position + 20001;

		RelativeLayout myReturnView = new RelativeLayout(activity);
		myReturnView.setBackgroundColor(Color.parseColor("#2486a2"));

		// App icon
		ImageView app_icon = new ImageView(activity);
		Picasso.with(activity).load(listUrl.get(position).getUrl()).resize(width, height).placeholder(R.drawable.icon).into(app_icon);// Placeholder
		app_icon.setId(app_icon_id);
		app_icon.setPadding(5, 5, 0, 5);
		myReturnView.addView(app_icon);
		myReturnView.invalidate();

		// Text Name & Description View
		LinearLayout myLinearLayout = new LinearLayout(activity);
		myLinearLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams myRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Puts the text column to the right of the icon.
		myRelativeParams.addRule(RelativeLayout.RIGHT_OF, app_icon_id);
		myLinearLayout.setLayoutParams(myRelativeParams);

		TextView app_name = new TextView(activity);
		app_name.setTextColor(Color.WHITE);
		app_name.setTextSize(18);
		app_name.setPadding(15, 5, 0, 0);
		app_name.setMaxLines(1);
		app_name.setText(listUrl.get(position).getApp_name());

		TextView short_desc = new TextView(activity);
		short_desc.setTextColor(Color.BLACK);
		short_desc.setTextSize(12);
		short_desc.setPadding(15, 5, 0, 15);
		// The description is capped at four lines.
		short_desc.setMaxLines(4);
		short_desc.setText(listUrl.get(position).getShort_desc());

		myLinearLayout.addView(app_name);
		myLinearLayout.addView(short_desc);

		myReturnView.addView(myLinearLayout);

		// Divider lines
		LinearLayout mLineSeprator = new LinearLayout(activity);
		mLineSeprator.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams mLineSepratorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mLineSepratorParams.addRule(RelativeLayout.BELOW, app_icon_id);
		// BELOW the icon plus ALIGN_PARENT_BOTTOM keep the divider under the icon and at the
		// bottom edge of the row.
		mLineSepratorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mLineSeprator.setLayoutParams(mLineSepratorParams);

		View mColorDividerLine= new View(activity);
		mColorDividerLine.setMinimumHeight(5);
		mColorDividerLine.setBackgroundColor(Color.parseColor("#35cae9"));
		// This call replaces the colour set on the line above, so the divider shows #4dbede.
		mColorDividerLine.setBackgroundColor(Color.parseColor("#4dbede"));

		View mWhiteDividerLine = new View(activity);
		// The white strip is 10 px tall under the 5 px coloured one.
		mWhiteDividerLine.setMinimumHeight(10);
		mWhiteDividerLine.setBackgroundColor(0xFFFFFFFF);

		mLineSeprator.addView(mColorDividerLine);
		mLineSeprator.addView(mWhiteDividerLine);

		myReturnView.addView(mLineSeprator);

		myReturnView.invalidate();
		return myReturnView;
	}

	/**
	 * Gives the view a flat background colour; the ShapeDrawable is never applied to it.
	 */
	public void setShap(View view) {
		ShapeDrawable footerBackground = new ShapeDrawable();
		footerBackground.setShape(new RoundRectShape(new float[] { 10, 10, 10, 10, 0, 0, 0, 0 }, null, null));
		view.setBackgroundColor(Color.parseColor("#38bfdc"));
	}
}
