/*
 * Runs a two-step setup of a four-digit lock password: the user types a code, types it again, and
 * a match is stored encrypted through UserConfig before the screen closes. Digit clicks go to
 * inputDigit, and the four indicator images double as the count of digits shown. The active buffer
 * is picked by isFirstInput, and isInputLocked blocks typing while a full row of dots waits to be
 * cleared. initViews must run before slideInKeyboard, since it measures the keyboard height and
 * hides the keyboard below the screen.
 */
package com.ixvirio.app.classes.lock;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.TitleBarActivity;
import com.ixvirio.app.model.UserConfig;

//开启 应用锁 输入密码
public class LockSettingOpenActivity extends TitleBarActivity {

	/**
	 * A slot counts as filled when its image has a drawable; inputDigit and deleteLastDigit read
	 * this view state instead of a separate counter.
	 */
	private ImageView passImage1 = null;
	private ImageView passImage2 = null;
	private ImageView passImage3 = null;
	private ImageView passImage4 = null;
	
	private LinearLayout keyboardLayout = null;
	/**
	 * Measured height of the keyboard in pixels, used both as the hiding margin and as the
	 * slide-in distance.
	 */
	private int keyboardHeight = 0;

	private TextView titleText = null;
	private TextView helpText = null;

	// 缓存 密码
	private StringBuffer passwordBuffer = new StringBuffer();
	/**
	 * Holds the second entry; it is compared with passwordBuffer once both hold four digits.
	 */
	private StringBuffer confirmBuffer = new StringBuffer();

	/**
	 * True while the first entry is being typed; false during the confirmation entry.
	 */
	private boolean isFirstInput = true;
	/**
	 * Set once all four dots are shown and cleared by the delayed reset, so taps in that half
	 * second are ignored.
	 */
	private boolean isInputLocked = false;

	@Override
	public int getLayoutId() {
		return R.layout.lock_lockscreen_open;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		bindKeyListeners();

		slideInKeyboard();
	}

	private void initViews() {
		//初始化标题
		titleText = (TextView) findViewById(R.id.textView_setting_change_lock_password_tip);
		titleText.setText(R.string.lock_setting_open_input_title);
		
		helpText = (TextView) findViewById(R.id.settinglockscreenpasswordopen_help);
		
		passImage1 = (ImageView) findViewById(R.id.img_lock_pass_1);
		passImage2 = (ImageView) findViewById(R.id.img_lock_pass_2);
		passImage3 = (ImageView) findViewById(R.id.img_lock_pass_3);
		passImage4 = (ImageView) findViewById(R.id.img_lock_pass_4);

		keyboardLayout = (LinearLayout) findViewById(R.id.layout_password_keyboard);
		
		//测量键盘高度
		View keyboardContent = getLayoutInflater().inflate(R.layout.lock_passworld_keyboard, null);
		// UNSPECIFIED specs let the keyboard take its natural size, since it is not attached to
		// any parent yet.
		keyboardContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
	              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		keyboardHeight = keyboardContent.getMeasuredHeight();

		//隐藏 键盘
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
		// A negative margin equal to the height pushes the keyboard fully below the bottom edge
		// until it slides in.
		params.bottomMargin = -keyboardHeight;
		keyboardLayout.setLayoutParams(params);
	}

	private void bindKeyListeners() {
		keyboardLayout.findViewById(R.id.btn_1).setOnClickListener(keyListener);
		keyboardLayout.findViewById(R.id.btn_2).setOnClickListener(keyListener);
		keyboardLayout.findViewById(R.id.btn_3).setOnClickListener(keyListener);
		keyboardLayout.findViewById(R.id.btn_4).setOnClickListener(keyListener);
		keyboardLayout.findViewById(R.id.btn_5).setOnClickListener(keyListener);
		keyboardLayout.findViewById(R.id.btn_6).setOnClickListener(keyListener);
		keyboardLayout.findViewById(R.id.btn_7).setOnClickListener(keyListener);
		keyboardLayout.findViewById(R.id.btn_8).setOnClickListener(keyListener);
		keyboardLayout.findViewById(R.id.btn_9).setOnClickListener(keyListener);
		keyboardLayout.findViewById(R.id.btn_0).setOnClickListener(keyListener);
		keyboardLayout.findViewById(R.id.btn_del).setOnClickListener(keyListener);
	}

	private View.OnClickListener keyListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			// Reports the click to the GrowingIO agent before it is handled.
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
			case R.id.btn_0:
				inputDigit(R.drawable.lock_setting_passworld, 0);
				break;
			case R.id.btn_1:
				inputDigit(R.drawable.lock_setting_passworld, 1);
				break;
			case R.id.btn_2:
				inputDigit(R.drawable.lock_setting_passworld, 2);
				break;
			case R.id.btn_3:
				inputDigit(R.drawable.lock_setting_passworld, 3);
				break;
			case R.id.btn_4:
				inputDigit(R.drawable.lock_setting_passworld, 4);
				break;
			case R.id.btn_5:
				inputDigit(R.drawable.lock_setting_passworld, 5);
				break;
			case R.id.btn_6:
				inputDigit(R.drawable.lock_setting_passworld, 6);
				break;
			case R.id.btn_7:
				inputDigit(R.drawable.lock_setting_passworld, 7);
				break;
			case R.id.btn_8:
				inputDigit(R.drawable.lock_setting_passworld, 8);
				break;
			case R.id.btn_9:
				inputDigit(R.drawable.lock_setting_passworld, 9);
				break;
			case R.id.btn_del:
				deleteLastDigit();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fills the next empty dot, adds the digit to the buffer for the current phase, and compares
	 * the two entries once both are full.
	 */
	private void inputDigit(int resId, int newValue) {
		if (isInputLocked) {
			return;
		}
		// 更新密码指示器的图片
		if (passImage1.getDrawable() == null) {
			helpText.setTextColor(Color.GRAY);
			helpText.setText(R.string.lock_setting_open_msg_input_msg);
			passImage1.setImageResource(resId); // 第一位
		} else if (passImage2.getDrawable() == null) {
			passImage2.setImageResource(resId); // 第二位
		} else if (passImage3.getDrawable() == null) {
			passImage3.setImageResource(resId); // 第三位
		} else if (passImage4.getDrawable() == null) {
			passImage4.setImageResource(resId); // 第四位
		}

		// 缓存密码
		if (isFirstInput) {
			// The cap keeps a buffer at four digits even if a tap gets past the dot checks.
			if (passwordBuffer.length() < 4) {
				passwordBuffer.append(newValue);
			}
		} else {
			if (confirmBuffer.length() < 4) {
				confirmBuffer.append(newValue);
			}
		}

		boolean errorPassword = false;

		// 确认 密码是否正确
		if (passwordBuffer.length() == 4 && confirmBuffer.length() == 4) {
			if (passwordBuffer.toString().equals(confirmBuffer.toString())) {
				UserConfig.setStringWithEncypt("lock_password_v2", passwordBuffer.toString());

				passwordBuffer.delete(0, passwordBuffer.length());
				confirmBuffer.delete(0, confirmBuffer.length());

				finish();
			    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				return;
			} else {
				helpText.setTextColor(Color.RED);
				helpText.setText(R.string.lock_setting_open_input_title_again_help);
				
				passwordBuffer.delete(0, passwordBuffer.length());
				confirmBuffer.delete(0, confirmBuffer.length());
				isFirstInput = true;
				titleText.setText(R.string.lock_setting_open_input_title);

				errorPassword = true;
			}
		}

		// Unless all four dots are filled, the entry is still in progress, so nothing is locked or
		// reset yet.
		if (passImage1.getDrawable() == null ||
			passImage2.getDrawable() == null ||
			passImage3.getDrawable() == null ||
			passImage4.getDrawable() == null) {
			return;
		}

		// 锁定 输入
		isInputLocked = true;

		if (!errorPassword) {
			titleText.setText(R.string.lock_setting_open_input_title_again);
			// After a mismatch, the buffers were emptied above, so this stays in the first phase;
			// after four first-entry digits, it moves to confirmation.
			if (passwordBuffer.length() == 4) {
				isFirstInput = false;
			}
		}

		// 清空 图片
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				passImage4.setImageResource(0);
				passImage3.setImageResource(0);
				passImage2.setImageResource(0);
				passImage1.setImageResource(0);

				isInputLocked = false;
			}
		}, 500);
	}

	/**
	 * Clears the rightmost filled dot and drops the last digit of the buffer for the current
	 * phase; an empty buffer is left as is.
	 */
	private void deleteLastDigit() {
		// 更新密码指示器的图片
		if (passImage4.getDrawable() != null) {
			passImage4.setImageResource(0);
		} else if (passImage3.getDrawable() != null) {
			passImage3.setImageResource(0);
		} else if (passImage2.getDrawable() != null) {
			passImage2.setImageResource(0);
		} else if (passImage1.getDrawable() != null) {
			passImage1.setImageResource(0);
		}

		// 更新缓存
		if (isFirstInput) {
			if (passwordBuffer.length() > 0) {
				passwordBuffer.deleteCharAt(passwordBuffer.length() - 1);
			}
		} else {
			if (confirmBuffer.length() > 0) {
				confirmBuffer.deleteCharAt(confirmBuffer.length() - 1);
			}
		}
	}

	private void slideInKeyboard() {
		AnimationSet animSet = new AnimationSet(true);

		// Moves the drawn keyboard up by its own height, from the hidden spot to its resting
		// place, in 250 ms.
		TranslateAnimation an = new TranslateAnimation(0, 0, 0, -keyboardHeight);

		an.setDuration(250);
		an.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 显示 键盘
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
				// The animation only shifts where the view is drawn, so the real margin is set to
				// 0 here to keep the keyboard on screen once the animation ends.
				layoutParams.bottomMargin = 0;
				keyboardLayout.setLayoutParams(layoutParams);

				// 撤销动画
				keyboardLayout.clearAnimation();
			}
		});

		animSet.addAnimation(an);

		keyboardLayout.startAnimation(animSet);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen with the same right-push transition used after a saved password,
		// then the key still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}

		return super.onKeyDown(keyCode, event);
	}
}
