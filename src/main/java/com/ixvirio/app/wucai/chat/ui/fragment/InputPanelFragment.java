/*
 * Drives the chat input bar: a text field, a send button, and an emoji panel that swaps places
 * with the soft keyboard. Typed text and emoji taps go through a watcher that toggles the send,
 * delete and save buttons, and sendMsg passes the text to the hosting activity's
 * ChatMessageHandler. Views are found in onViewCreated, and keyboard and panel switching is wired
 * afterwards in onActivityCreated. The host calls onBack, hidePanelAndKeyboard, updateView and the
 * text accessors to coordinate with the bar.
 */
package com.ixvirio.app.wucai.chat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.constant.WCForbidWord;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.input.util.KPSwitchConflictUtil;
import com.dorrotro.lib.ui.input.util.KeyboardUtil;
import com.dorrotro.lib.ui.input.widget.KPSwitchFSPanelFrameLayout;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatMessageHandler;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.wucai.chat.ui.activity.WuCaiChatActivity;
import com.ixvirio.app.wucai.chat.utils.GroupUtils;
import com.ixvirio.app.wucai.chat.utils.WCTimeUtils;
import com.ixvirio.app.wucai.utils.WCEmoji;

import java.util.List;

public class InputPanelFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout rlInputAction;
    private RelativeLayout rlEtInput;
    private TextView tvSendBtn;
    private ImageView ivFaceBtn;
    private RelativeLayout rlHelp;
    private ImageView ivHelp;
    private TextView tvHelp;
    private FrameLayout flKeyboardParent;
    private KPSwitchFSPanelFrameLayout flKeyboard;
    private RelativeLayout rlEmoji;
    private TextView tvLatelyUse;
    private RecyclerView rvLatelyUse;
    private TextView tvAllEmoji;
    private RecyclerView rvAllEmoji;
    private ImageView ivKeyboardDelete;
    private ImageView ivKeyboardSave;
    private EditText etChatInput;
    /**
     * True when the last face-button switch went to the emoji panel rather than the keyboard; it
     * is set only in the switch listener.
     */
    private boolean isHideInput;
    /**
     * Assigned in onAttach and stays null when the host context does not implement
     * ChatMessageHandler.
     */
    private ChatMessageHandler mSendMessageListener;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_input_fragment, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChatMessageHandler) {
            mSendMessageListener = (ChatMessageHandler) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before bindListen, which sets click listeners on the views that
        // initView finds.
        initView(view);
        bindListen();
    }

    private void initView(View view) {
        rlInputAction = view.findViewById(R.id.rl_input_action);
        rlEtInput = view.findViewById(R.id.rl_et_input);
        tvSendBtn = view.findViewById(R.id.tv_send_btn);
        ivFaceBtn = view.findViewById(R.id.iv_face_btn);
        rlHelp = view.findViewById(R.id.rl_help);
        ivHelp = view.findViewById(R.id.iv_help);
        tvHelp = view.findViewById(R.id.tv_help);
        flKeyboardParent = view.findViewById(R.id.fl_keyboard_parent);
        flKeyboard = view.findViewById(R.id.fl_keyboard);
        rlEmoji = view.findViewById(R.id.rl_emoji);
        tvLatelyUse = view.findViewById(R.id.tv_lately_use);
        rvLatelyUse = view.findViewById(R.id.rv_lately_use);
        tvAllEmoji = view.findViewById(R.id.tv_all_emoji);
        rvAllEmoji = view.findViewById(R.id.rv_all_emoji);
        ivKeyboardDelete = view.findViewById(R.id.iv_keyboard_delete);
        ivKeyboardSave = view.findViewById(R.id.iv_keyboard_save);
        etChatInput = view.findViewById(R.id.et_chat_input);
        // The watcher is added before the emoji grids are built, so every later edit, including
        // emoji inserts, refreshes the buttons.
        etChatInput.addTextChangedListener(msgTextWatcher);

        initEmojiLately();
        initEmojiView();
    }

    private void bindListen() {

        tvSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg();
            }
        });

        // The panel's save key sends the text the same way the send button does.
        ivKeyboardSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMsg();
            }
        });

        ivKeyboardDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = getEditText().getEditableText();
                // Returns early when the field has no editable text or nothing lies before the
                // cursor.
                if (editable == null) {
                    return;
                }

                // Works only on the text before the cursor, so the key removes characters just
                // left of the cursor, not at the end of the whole text.
                String substring = editable.subSequence(0, getEditText().getSelectionEnd()).toString();
                if (TextUtils.isEmpty(substring)) {
                    return;
                }

                // Tries the longest emoji entry first: the last five characters, then the last
                // two, otherwise a single character. Example: "ab" followed by a two-character
                // entry, with the cursor at the end, gives length 4, too short for the
                // five-character check, so the last two characters match and are deleted, leaving
                // "ab".
                if (substring.length() > 1) {
                    int emojLength = 2;
                    String s = substring.substring(substring.length() - 2, substring.length());
                    if (substring.length() > 4) {
                        String s2 = substring.substring(substring.length() - 5, substring.length());
                        if (WCEmoji.hasEmojiList(s2)) {
                            s = s2;
                            emojLength = 5;
                        }
                    }
                    if (WCEmoji.hasEmojiList(s)) {
                        editable.delete(substring.length() - emojLength, substring.length());
                    } else {
                        editable.delete(substring.length() - 1, substring.length());
                    }
                } else {
                    // With a single character before the cursor, that character is simply removed.
                    editable.delete(substring.length() - 1, substring.length());
                }
            }
        });

        // Both help controls open a URI read from app preferences, each under its own key; any
        // exception is printed and the click otherwise does nothing.
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Router.createStationWithUri(SPTools.getAppSP().getString("submit_feedback")).start(getLifecycleActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Router.createStationWithUri(SPTools.getAppSP().getString("feedback_url")).start(getLifecycleActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Empty text does nothing. Text that WCForbidWord rejects shows an error toast and stays in
     * the field for editing. Otherwise the text goes to the host and the field is cleared, which
     * fires the watcher and hides the send button again.
     */
    private void sendMsg() {
        String text = etChatInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (WCForbidWord.checkWordFilter(text)) {
            TipsToastTools.showErrorToastShort(AppUtils.currentActivity(), "发送内容包含违规词语，无法发送");
            return;
        }
        mSendMessageListener.sendText(text);
        if (text.length() > 0) {
            etChatInput.setText("");
        }
    }

    /**
     * Whitespace-only text greys out the delete and save keys and makes them non-clickable; any
     * other text enables them. Called from afterTextChanged on every edit.
     */
    public void updateDeleteSaveBtn() {
        if (TextUtils.isEmpty(getEditText().getText().toString().trim())) {
            ivKeyboardDelete.setImageResource(R.drawable.ic_topic_abstract_keyboard_delete_gray);
            ivKeyboardDelete.setClickable(false);
            ivKeyboardSave.setImageResource(R.drawable.ic_chat_keyboard_save_gray);
            ivKeyboardSave.setClickable(false);
        } else {
            ivKeyboardDelete.setImageResource(R.drawable.ic_topic_abstract_keyboard_delete);
            ivKeyboardDelete.setClickable(true);
            ivKeyboardSave.setImageResource(R.drawable.ic_chat_keyboard_save);
            ivKeyboardSave.setClickable(true);
        }
    }

    /**
     * Kept as fields so each grid's click listener can look up the tapped emoji by position.
     */
    private BaseQuickAdapter<String, BaseViewHolder> latelyEmojiAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> allEmojiAdapter;

    /**
     * Rebuilds the recent grid from stored history each time it runs, and hides the row and its
     * title when the history is null or empty. It runs again whenever the emoji panel opens, so
     * recent picks appear.
     */
    private void initEmojiLately() {
        List<String> emojiLately = WCEmoji.getAbstractEmojiLately();
        if (emojiLately != null && emojiLately.size() > 0) {
            rvLatelyUse.setVisibility(View.VISIBLE);
            tvLatelyUse.setVisibility(View.VISIBLE);
            // Both grids show seven emoji per row.
            GridLayoutManager latelyLayout = new GridLayoutManager(getContext(), 7);
            rvLatelyUse.setLayoutManager(latelyLayout);
            latelyEmojiAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_emoji_view_to_topic_abstract, emojiLately) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, String emoji) {
                    baseViewHolder.setText(R.id.iv_emoji, emoji);
                }
            };

            rvLatelyUse.setHasFixedSize(true);
            rvLatelyUse.setAdapter(latelyEmojiAdapter);
            latelyEmojiAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    String emoji = latelyEmojiAdapter.getItem(position);
                    Editable editable = getEditText().getEditableText();
                    if (editable == null || emoji == null) {
                        return;
                    }
                    // A cursor inside the text inserts the emoji there. A cursor at the end, or -1
                    // when there is no selection, appends instead, which puts it in the same place
                    // as the end. Either way the emoji is then recorded as recently used.
                    int selectionEnd = getEditText().getSelectionEnd();
                    if (selectionEnd >= 0 && selectionEnd < getEditText().getEditableText().length()) {
                        editable.insert(selectionEnd, emoji);
                        getEditText().requestFocus();
                    } else {
                        editable.append(emoji);
                        getEditText().requestFocus();
                    }
                    WCEmoji.saveAbstractEmojiLately(emoji);
                    getEditText().setCursorVisible(true);
                }
            });

        } else {
            rvLatelyUse.setVisibility(View.GONE);
            tvLatelyUse.setVisibility(View.GONE);
        }
    }

    private void initEmojiView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        rvAllEmoji.setLayoutManager(manager);
        allEmojiAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_emoji_view_to_topic_abstract, WCEmoji.getEmojiList()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String emoji) {
                baseViewHolder.setText(R.id.iv_emoji, emoji);
            }
        };
        // A footer layout is added below the full grid at index 0.
        allEmojiAdapter.addFooterView(AppUtils.currentActivity().getLayoutInflater().inflate(R.layout.item_bottom_emoji, rvAllEmoji, false), 0);
        rvAllEmoji.setHasFixedSize(true);
        rvAllEmoji.setAdapter(allEmojiAdapter);
        allEmojiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String emoji = allEmojiAdapter.getItem(position);
                Editable editable = getEditText().getEditableText();
                if (editable == null || emoji == null) {
                    return;
                }
                // Same insertion rule as the recent grid: insert at an inner cursor, otherwise
                // append, then record the emoji as recent.
                int selectionEnd = getEditText().getSelectionEnd();
                if (selectionEnd >= 0 && selectionEnd < getEditText().getEditableText().length()) {
                    editable.insert(selectionEnd, emoji);
                    getEditText().requestFocus();
                } else {
                    editable.append(emoji);
                    getEditText().requestFocus();
                }
                WCEmoji.saveAbstractEmojiLately(emoji);
                getEditText().setCursorVisible(true);
            }
        });
    }

    /**
     * Only the send button depends on this; it shows once the text has a non-space character.
     */
    private void changeSendBtn(String txt) {
        if (StringUtils.isTrimEmpty(txt)) {
            tvSendBtn.setVisibility(View.GONE);
        } else {
            tvSendBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getLifecycleActivity() != null) {
            // When the keyboard reports showing, the face button goes back to the emoji icon and
            // the activity updates its list position.
            KeyboardUtil.attach(getLifecycleActivity(), flKeyboard, isShowing -> {
                LogUtil.d("KeyboardUtil 键盘面板是否展示={}", isShowing);
                if (isShowing) {
                    ivFaceBtn.setImageResource(R.drawable.ic_topic_abstract_emoji);
                    ((WuCaiChatActivity) getLifecycleActivity()).updatePositionStack();
                }
            });
        }

        // Pairs the emoji panel with the face button so that tapping the button toggles between
        // the keyboard and rlEmoji inside flKeyboard.
        KPSwitchConflictUtil.SubPanelAndTrigger mPanelAndTriggers = new KPSwitchConflictUtil.SubPanelAndTrigger(rlEmoji, ivFaceBtn);
        KPSwitchConflictUtil.attach(flKeyboard, etChatInput, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean switchToPanel) {
                LogUtil.d("KeyboardUtil 键盘点击表情:{}", switchToPanel);
                isHideInput = switchToPanel;
                if (switchToPanel) {
                    ((WuCaiChatActivity) getLifecycleActivity()).updatePositionStack();
                    // While the emoji panel is open the face button shows the keyboard icon, and
                    // the recent row is refreshed at that moment.
                    if (rlEmoji.getVisibility() == View.VISIBLE) {
                        initEmojiLately();
                        ivFaceBtn.setImageResource(R.drawable.ic_topic_abstract_keyboard);
                    } else {
                        ivFaceBtn.setImageResource(R.drawable.ic_topic_abstract_emoji);
                    }
                }
            }
        }, mPanelAndTriggers);
    }

    public boolean isHideInput() {
        return isHideInput;
    }

    /**
     * Clears the input's focus listener before hiding, then resets the face icon and sets the send
     * button from the current text.
     */
    public void hidePanelAndKeyboard() {
        etChatInput.setOnFocusChangeListener(null);
        KPSwitchConflictUtil.hidePanelAndKeyboard(flKeyboard);
        ivFaceBtn.setImageResource(R.drawable.ic_topic_abstract_emoji);
        changeSendBtn(etChatInput.getText().toString());
    }

    /**
     * Returns true when the panel container was visible and has been hidden, so the back press is
     * consumed; otherwise it still tidies up through hidePanelAndKeyboard and returns false.
     */
    public boolean onBack() {
        if (flKeyboard.getVisibility() == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(flKeyboard);
            return true;
        } else {
            hidePanelAndKeyboard();
            return false;
        }
    }

    /**
     * Group operators for the activity's mGroupId see the help row in place of the text input;
     * hosts other than WuCaiChatActivity leave the views unchanged.
     */
    public void updateView() {
        if (getLifecycleActivity() instanceof WuCaiChatActivity) {
            boolean groupUserIsOperator = GroupUtils.groupUserIsOperator(((WuCaiChatActivity) getLifecycleActivity()).mGroupId);
            if (groupUserIsOperator) {
                rlHelp.setVisibility(View.VISIBLE);
                rlEtInput.setVisibility(View.GONE);
            } else {
                rlHelp.setVisibility(View.GONE);
                rlEtInput.setVisibility(View.VISIBLE);
            }
        }
    }

    public EditText getEditText() {
        return etChatInput;
    }


    /**
     * Fills the field only when it is empty, so text already typed is never overwritten; ignored
     * when the fragment is detached or the given text is empty.
     */
    public void setInputText(String text) {
        if (!isAdded()) {
            return;
        }
        // 判断内容是否为空
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (etChatInput.getText() == null || etChatInput.getText().toString().isEmpty()) {
            etChatInput.setText(text);
        }
    }

    /**
     * Returns an empty string instead of reading the field when the fragment is not attached.
     */
    public String getInputText() {
        return isAdded() && etChatInput.getText() != null ? etChatInput.getText().toString() : "";
    }

    /**
     * Returns the current time in seconds from WCTimeUtils on every call, not a stored value.
     */
    public long getInputTime() {
        return WCTimeUtils.getCurrentSec();
    }

    /**
     * onTextChanged refreshes the send button and afterTextChanged refreshes the delete and save
     * keys, both from the whole current text.
     */
    private TextWatcher msgTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (getEditText() == null) return;
            String inputText = etChatInput.getText().toString();
            changeSendBtn(inputText);
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (getEditText() == null) return;
            updateDeleteSaveBtn();
        }
    };

}
