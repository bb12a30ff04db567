/*
 * Builds a horizontal bar of clickable game icons. setupGameBar shows or hides the given scroll
 * view, pins it to the bottom centre, and fills it with one row of four entries made by
 * createEntryView. Each entry stacks a 55 dp icon over a white title, and the icon's
 * IconClickListener handles taps with that entry's URL.
 */
package com.obtenex.lib.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GameIconViews {



	public static LinearLayout createEntryView(Context context, Drawable icon, String name, String url){
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Sizes are given in dp and turned into pixels using the display density; for example, 18
		// dp at density 2.0 becomes 36 px, and the int cast drops any fraction.
		layoutParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics()),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics()), 0, 0);
		layout.setLayoutParams(layoutParams);

		ImageView iconView = new ImageView(context);
		iconView.setImageDrawable(icon);
		iconView.setOnClickListener(new IconClickListener(context, url));
		iconView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Width and height are set after the params are attached, which replaces WRAP_CONTENT with
		// a fixed 55 dp square.
		iconView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, context.getResources().getDisplayMetrics());
		iconView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, context.getResources().getDisplayMetrics());

		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView titleView = new TextView(context);
		// Gravity goes on the params, not on the text, so the title is centred within the vertical
		// layout under the icon.
		layoutParams2.gravity = Gravity.CENTER;
		titleView.setText(name);
		titleView.setTextSize(13);
		titleView.setTextColor(Color.WHITE);
		titleView.setLayoutParams(layoutParams2);

		layout.addView(iconView);
		layout.addView(titleView);

		return layout;
	}

	/**
	 * When right is false the bar is hidden, but the layout and the icons below are still built,
	 * so later making it visible shows a full bar.
	 */
	public static void setupGameBar(Context context, HorizontalScrollView bar, boolean right, int bottomMargin){
		if(!right){
			bar.setVisibility(View.GONE);
		}else{
			bar.setVisibility(View.VISIBLE);
		}
		((FrameLayout.LayoutParams)bar.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		((FrameLayout.LayoutParams)bar.getLayoutParams()).setMargins(0, 0, 0, bottomMargin);
		bar.setLayoutParams(bar.getLayoutParams());

		LinearLayout gamesLayout = new LinearLayout(context);
		gamesLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The row begins one grid-item width, as given by DisplayUtil, from the left edge.
		params.setMargins(DisplayUtil.getGridItemWidth(context), 0, 0, 0);
		gamesLayout.setLayoutParams(params);
		Drawable icon1 = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"elsb_icon"));
		Drawable icon2 = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"wzfc_icon"));
		context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"mcfc_icon"));
		Drawable icon4 = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"smss_icon"));
		Drawable icon5 = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"pdqq_icon"));

		// Entries are added from left to right in this order, and each title and URL pair goes to
		// its own listener.
		gamesLayout.addView(createEntryView(context, icon1, "2 0 4 8", "http://cdn.games.example/h5/merger2048/index.html"));
		gamesLayout.addView(createEntryView(context, icon2, "王者飞车", "http://cdn.games.example/h5/wangzhefeiche/index.html"));
		gamesLayout.addView(createEntryView(context, icon4, "神秘杀手", "http://cdn.games.example/h5/smss/index_h5.html"));
		gamesLayout.addView(createEntryView(context, icon5, "坡度球球", "http://cdn.games.example/h5/poduqiuqiu/index.html"));

		// The whole row is the scroll view's child, so it scrolls sideways when the icons are
		// wider than the screen.
		bar.addView(gamesLayout);
	}
}
