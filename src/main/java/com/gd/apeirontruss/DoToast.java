/*
 * Builds and immediately shows a custom toast: the toast_layout layout is inflated, the given text
 * is put in its toastText view, and the toast is centred vertically with the short duration.
 * Because the constructor calls show(), callers only write new DoToast(context, text) and keep no
 * reference.
 */
package com.gd.apeirontruss;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class DoToast extends Toast {
	View layout;
	private static final int TOAST_DURATION = 4000;
	
	public DoToast (Context context, CharSequence charSequence){
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		layout = layoutInflater.inflate(R.layout.toast_layout, null);
		TextView tv = (TextView) layout.findViewById(R.id.toastText);
		tv.setText(charSequence);
		setGravity(Gravity.CENTER_VERTICAL,0,0);
		setDuration(Toast.LENGTH_SHORT);
		setView(layout);
		show();
	}
}
