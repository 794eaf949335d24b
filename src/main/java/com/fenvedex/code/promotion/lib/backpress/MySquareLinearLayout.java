/*
 * A View that mostly serves as a factory for styled LinearLayouts: a grey vertical main layout, a
 * white middle layout and a darker vertical outer layout. The main and middle layouts share one
 * LayoutParams built in the constructor, with full width, wrapped height and 5 px margins. When
 * the view itself is measured, it passes the width spec for both dimensions.
 */
package com.fenvedex.code.promotion.lib.backpress;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class MySquareLinearLayout extends View {
	Context mContext;

	// Layout
	LinearLayout myMainLayoutView, myOuterLayoutView, middleBorderLayout;
	LinearLayout.LayoutParams middleBorderLayoutParams;

	public MySquareLinearLayout(Context context) {
		super(context);
		mContext=context;
		
		middleBorderLayoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
	                LinearLayout.LayoutParams.WRAP_CONTENT);
	        // Margins are in pixels. This one params object is attached to every main and middle
	        // layout, so changing it affects all of them.
	        middleBorderLayoutParams.setMargins(5, 5, 5, 5);

	}

	//linearlayout main
	public LinearLayout myMainLayoutView() {
        // Each call makes a new layout and overwrites the field, so the field holds only the most
        // recent one.
        myMainLayoutView=new LinearLayout(mContext);
        myMainLayoutView.setLayoutParams(middleBorderLayoutParams);
        myMainLayoutView.setBackgroundColor(Color.parseColor("#e6e6e6"));//background color
        myMainLayoutView.setOrientation(LinearLayout.VERTICAL);//set orientation
        return myMainLayoutView;
	}
	//Linearlayout middle
	public LinearLayout getMiddleLayoutView() {
		// Returns a fresh layout on each call without storing it.
		LinearLayout middleBorderLayout=new LinearLayout(mContext);
		middleBorderLayout.setLayoutParams(middleBorderLayoutParams);
		middleBorderLayout.setBackgroundColor(0xFFFFFFFF);//set white background
		return middleBorderLayout;
	}
	
	//Linearlayout outer
	public LinearLayout getMyOuterLayoutView() {
		// No layout params are set, so the parent's defaults apply when this layout is added.
		myOuterLayoutView=new LinearLayout(mContext);		
		myOuterLayoutView.setBackgroundColor(Color.parseColor("#d8d8d8"));//background color
		myOuterLayoutView.setOrientation(LinearLayout.VERTICAL);//set orientation
		return myOuterLayoutView;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height follows the width spec, keeping the view square
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
