package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixvirio.app.R;

/**
 * Topic reply input dialog: the text field and send button of a topic's reply sheet. A secret reply (seen
 * only by the two users) shows how many of the day's secret replies are left.
 */
public class TopicReplyInputDialog extends BottomSheetDialog {

    private final ReplyInputListener listener;
    private EditText etInput;
    private TextView tvSend;
    private TextView tvSecretTips;
    private long replyToId;
    private String hint;
    private boolean secret;
    private int secretCount = -1;
    private int secretAmount;
    private boolean keyboardShowing;

    public TopicReplyInputDialog(@NonNull Context context, int theme, ReplyInputListener listener) {
        super(context, theme);
        this.listener = listener;
        setContentView(R.layout.dialog_topic_reply_input);
        etInput = findViewById(R.id.et_reply_input);
        tvSend = findViewById(R.id.tv_reply_send);
        tvSecretTips = findViewById(R.id.tv_secret_tips);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (TopicReplyInputDialog.this.listener != null) {
                    TopicReplyInputDialog.this.listener.reply(replyToId, content, secret);
                }
                etInput.setText("");
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        etInput.setHint(hint);
        if (secret && secretCount >= 0) {
            tvSecretTips.setVisibility(View.VISIBLE);
            tvSecretTips.setText("今日剩余秘密评论 " + secretCount + "/" + secretAmount);
        } else {
            tvSecretTips.setVisibility(View.GONE);
        }
        etInput.requestFocus();
        if (keyboardShowing) {
            etInput.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    /**
     * The user the reply answers, 0 for a reply to the topic.
     */
    public void setReplyToId(long replyToId) {
        this.replyToId = replyToId;
    }

    public void setEditTextHint(String hint) {
        this.hint = hint;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    /**
     * Secret replies left today, -1 when not counted.
     */
    public void setSecretCount(int secretCount) {
        this.secretCount = secretCount;
    }

    /**
     * Secret replies allowed a day.
     */
    public void setSecretAmount(int secretAmount) {
        this.secretAmount = secretAmount;
    }

    /**
     * Whether the keyboard is to come up when the sheet shows.
     */
    public void setKeyboardShowing(boolean keyboardShowing) {
        this.keyboardShowing = keyboardShowing;
    }

    /**
     * The keyboard of the window below opened (with its height) or closed: the sheet sits on top
     * of it.
     */
    public void onKeyboardChangeDialogOuter(boolean open, int height) {
        View content = findViewById(R.id.ll_reply_input);
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), open ? height : 0);
        }
    }

    public interface ReplyInputListener {
        void reply(long uid, String content, boolean isSecret);
    }
}
