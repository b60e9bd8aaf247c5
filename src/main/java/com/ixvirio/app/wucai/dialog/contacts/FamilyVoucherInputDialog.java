/*
 * Bottom sheet where the user types a voucher activation code and submits it to a listener. It is
 * a Material BottomSheetDialog with dragging turned off. Each show clears the input and raises a
 * counter, and each dismiss hides the soft keyboard first. The host reports keyboard changes
 * through onKeyboardChangeDialogOuter: while the keyboard is up, a background view is hidden and
 * resized to the given height, and when the keyboard goes away the dialog dismisses itself.
 */
package com.ixvirio.app.wucai.dialog.contacts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.ixvirio.app.R;

/**
 * Description :
 *
 * @function 输入激活码
 */
public class FamilyVoucherInputDialog extends BottomSheetDialog {
    private VoucherInputListener listener;

    private RelativeLayout rlInputAction;
    private EditText etVoucherInput;
    private TextView tvCheckBtn;
    private FrameLayout flBackground;

    private boolean keyboardShowing = true;
    /**
     * Raised by each show and by the first keyboard-hidden event; onKeyboardChangeDialogOuter
     * checks it to decide whether to change the soft input mode.
     */
    private int dialogShowCount = 0;

    public FamilyVoucherInputDialog(@NonNull Context context, @StyleRes int themeResId, VoucherInputListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    public FamilyVoucherInputDialog(@NonNull Context context, VoucherInputListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, which looks up views in this layout.
        setContentView(R.layout.dialog_family_voucher_input);
        // With dragging off the sheet cannot be pulled down, so it closes only through dismiss,
        // for example when the keyboard hides.
        getBehavior().setDraggable(false);
        initView();
        bindListen();
        initData();
    }

    private void initData() {
    }

    private void initClear() {
        // Cleared on every show, so a code typed during an earlier showing is not submitted again.
        etVoucherInput.setText("");
        dialogShowCount++;
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first call, so etVoucherInput is already set when it
        // is cleared here.
        initClear();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window goes away, while the input view is still
        // attached.
        KeyboardUtils.hideSoftInput(etVoucherInput);
        super.dismiss();
    }

    private void initView() {
        rlInputAction = findViewById(R.id.rl_input_action);
        etVoucherInput = findViewById(R.id.et_voucher_input);
        tvCheckBtn = findViewById(R.id.tv_check_btn);
        flBackground = findViewById(R.id.fl_background);

        // Focus goes to the input at creation, so the keyboard can come up for it straight away.
        etVoucherInput.requestFocus();
    }

    private void bindListen() {
        tvCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String voucher = etVoucherInput.getText().toString();
                // An empty code shows a toast and is not sent; input is not trimmed, so whitespace
                // is sent as typed.
                if (TextUtils.isEmpty(voucher)) {
                    TipsToastTools.showToast("请输入抵用券激活码");
                    return;
                }

                //激活抵用券
                listener.check(voucher);
            }
        });
    }

    /**
     * Called by the host with the keyboard state and height. The null check drops events that
     * arrive before onCreate has found the views.
     */
    public void onKeyboardChangeDialogOuter(boolean keyboardShowing, int height) {
        LogUtil.d("setListenerFotEditText keyboardShowing showing {}", keyboardShowing);
        if (flBackground == null) return;
        if (keyboardShowing) {
            flBackground.setVisibility(View.INVISIBLE);
            updateHeight(height);
        } else {
            // For example, after the first show the count is 1, so the first keyboard-hidden event
            // sets ADJUST_NOTHING with STATE_VISIBLE and raises the count to 2; later showings
            // start at 3 or more, so the mode is set only once per dialog instance.
            if (dialogShowCount <= 1) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialogShowCount++;
            }
            // Any keyboard-hidden event closes the dialog, and the overridden dismiss also hides
            // the keyboard.
            this.dismiss();
        }
    }

    private void updateHeight(int height) {
        LogUtil.d("setListenerFotEditText updateHeight {}", height);
        // The cast requires flBackground's parent in the layout to be a RelativeLayout; any other
        // parent would throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flBackground.getLayoutParams();
        layoutParams.height = height;
        flBackground.setLayoutParams(layoutParams);
    }

    public interface VoucherInputListener {
        /**
         * Receives the non-empty code exactly as typed.
         */
        void check(String voucherCode);
    }
}
