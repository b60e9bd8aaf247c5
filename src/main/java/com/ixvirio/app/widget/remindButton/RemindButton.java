/*
 * Small badge view that inflates a layout holding one TextView and switches it between a dot, a
 * number and free text, giving it a new size for each. It starts hidden, and each show method
 * makes it visible again.
 */
package com.ixvirio.app.widget.remindButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.utils.ScreenUtils;

public class RemindButton extends RelativeLayout{
	private TextView textView = null;
	
	public RemindButton(Context context) {
		super(context);
		init(context);
	}

	public RemindButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RemindButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		// Inflates into this view itself, so the text view becomes its child and can be looked up
		// by id right after.
		inflate(context, R.layout.home_remind_button, this);
		textView = (TextView) findViewById(R.id.remind_textView);
		setVisibility(GONE);
	}
	
	public int getCount(){
		// Reads the label as a plain number, as showCount sets for 1 to 99; any other label gives 0.
		try {
			return textView != null ? Integer.parseInt(textView.getText().toString()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	public void showDot(){
		// New params replace the size and margins set by earlier calls.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(9.0F), ScreenUtils.dpToPx(9.0F));
		params.setMargins(ScreenUtils.dpToPx(3.0F), 0, 0, 0); 
		textView.setLayoutParams(params);
		textView.setText("");
		setVisibility(VISIBLE);
	}
	
	public void showCount(int count){
		// Zero hides the badge with GONE, and any other value, negatives included, shows it: 150
		// shows the count_more string at 10sp, while 42 shows 42 at 11sp.
		if(count == 0){
			setVisibility(GONE);
		}else{
			if(count > 99){
				textView.setText(getResources().getString(R.string.count_more));
				textView.setTextSize(10);
			}else{
				textView.setText(String.valueOf(count));
				textView.setTextSize(11);
			}
			// Fresh params also drop the 3dp left margin that showDot may have set.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(18.0F), ScreenUtils.dpToPx(18.0F));
			textView.setLayoutParams(params);
			setVisibility(VISIBLE);
		}
	}
	
	public void showText(String msg){
		textView.setText(msg);
		textView.setTextSize(12);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(18.0F));
		textView.setLayoutParams(params);
		// This padding stays on the text view, since showDot and showCount change only layout
		// params.
		textView.setPadding(ScreenUtils.dpToPx(5.0F), 0, ScreenUtils.dpToPx(5.0F), ScreenUtils.dpToPx(1.0F));
		setVisibility(VISIBLE);
	}
	
	public void makeInvisible(){
		// INVISIBLE keeps the badge's space in the layout, unlike the GONE used on init and for a
		// zero count.
		setVisibility(INVISIBLE);
	}

}
