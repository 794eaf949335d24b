/*
 * Supplies cells for the two-column grid. Each cell holds an app icon that Picasso loads from the
 * model's URL and the app name below it, inside nested layouts taken from a MySquareLinearLayout
 * helper. The list is the activity's own reference, so getCount follows items added there once
 * notifyDataSetChanged is called.
 */
package com.fenvedex.code.promotion.lib.backpress;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvedex.code.promotion.lib.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DoubleColumAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<FullScreenBackModel> listUrl;
	MySquareLinearLayout myDesingLayout;
	
	private int width,height;

	public DoubleColumAdapter(Activity a,ArrayList<FullScreenBackModel>	listOfUrl ) {
		this.activity = a;
		this.listUrl = listOfUrl;
		// The bundled icon's intrinsic size is read once and used as the target size for every
		// downloaded image.
		Drawable drawable = a.getResources().getDrawable(R.drawable.icon);
		height = drawable.getIntrinsicHeight();
		width = drawable.getIntrinsicWidth();
		// getView takes its three layouts from this helper rather than from convertView.
		myDesingLayout = new MySquareLinearLayout(a.getApplicationContext());
	}

	public int getCount() {
		return listUrl.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the model.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(myDesingLayout == null){
			myDesingLayout = new MySquareLinearLayout(activity
					.getApplicationContext());
		}
		
		LinearLayout myOuterLayout = myDesingLayout.getMyOuterLayoutView();
		LinearLayout myMiddleLayout = myDesingLayout.getMiddleLayoutView();
		LinearLayout myMainLinearLayout = myDesingLayout.myMainLayoutView();
		
		ImageView	app_icon = new ImageView(activity);
		
		// Loads asynchronously; the bundled icon is shown as a placeholder until the download
		// completes.
		Picasso.with(activity).load(listUrl.get(position).getUrl())
		.resize(width, height).placeholder(R.drawable.icon).into(app_icon);
		
		app_icon.setPadding(5, 5, 0, 5);
				
		TextView app_name = new TextView(activity);
		app_name.setGravity(Gravity.CENTER_HORIZONTAL);
		app_name.setTextColor(Color.BLACK);
		app_name.setTextSize(16);
		app_name.setPadding(5, 5, 0, 0);
		// setSingleLine(true) comes after this call and leaves the name on one line.
		app_name.setMaxLines(2);
		app_name.setSingleLine(true);
		app_name.setText(listUrl.get(position).getApp_name());
		
		myMainLinearLayout.addView(app_icon);
		myMainLinearLayout.addView(app_name);
		
		// Nesting: icon and name go in main, main in middle, and middle in outer, which is
		// returned as the cell.
		myMiddleLayout.addView(myMainLinearLayout);
		myOuterLayout.addView(myMiddleLayout);		
		myOuterLayout.invalidate();
		
		return myOuterLayout;

	}

}
