/*
 * An input bar that switches a host EditText between the soft keyboard and an emoji panel, built
 * on the KPSwitch root and panel layouts. After XML inflation, onFinishInflate builds the child
 * views and both emoji grids. The host must call setEditText before attachActivity, because the
 * switch wiring and every click handler read the field through getEditText. Emoji taps insert at
 * the cursor and record the emoji as recent, delete removes one emoji or one character before the
 * cursor, and save is forwarded to an InputListener. The isFirstFalse flag, shared by the
 * visibility and switch callbacks, decides whether hiding the keyboard collapses the bar or keeps
 * the panel open.
 */
package com.ixvirio.app.wucai.view.widget.input;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.input.util.KPSwitchConflictUtil;
import com.dorrotro.lib.ui.input.util.KeyboardUtil;
import com.dorrotro.lib.ui.input.widget.KPSwitchFSPanelFrameLayout;
import com.dorrotro.lib.ui.input.widget.KPSwitchRootRelativeLayout;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.utils.WCEmoji;

import java.util.List;

public class TopicAbstractInputLayoutView extends KPSwitchRootRelativeLayout {

    /**
     * Set to true whenever the keyboard appears, and cleared by the first switch back to the
     * keyboard. While it is true, a keyboard-hide callback calls reset instead of keeping the
     * emoji panel open.
     */
    private boolean isFirstFalse = true;
    private FrameLayout flTools;
    private ImageView ivFace;
    private FrameLayout flKeyboardParent;
    private KPSwitchFSPanelFrameLayout flKeyboard;
    private RelativeLayout rlEmoji;
    /**
     * 保存
     */
    private ImageView ivKeyboardSave;
    /**
     * 删除
     */
    private ImageView ivKeyboardDelete;

    private RelativeLayout rlAction;
    private TextView tvLatelyUse;
    private RecyclerView rvLatelyUse;
    private TextView tvAllEmoji;
    private RecyclerView rvAllEmoji;

    private BaseQuickAdapter<String, BaseViewHolder> latelyEmojiAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> allEmojiAdapter;
    private EditText editText;
    private InputListener inputListener;

    /**
     * The last measured soft keyboard height in pixels, copied into the panel height while the
     * keyboard is showing.
     */
    private int keyboardHeight;

    /**
     * Only the XML constructor exists, and child views are created in onFinishInflate, so every
     * view field stays null until inflation finishes.
     */
    public TopicAbstractInputLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflates the content into this layout itself; the lookups in initView depend on this
        // having run first.
        LayoutInflater.from(getContext()).inflate(R.layout.view_topic_abstract_input, this);

        initView();
        initData();

        bindListen();
    }
    private void initView() {
        flTools = this.findViewById(R.id.fl_tools);
        ivFace = this.findViewById(R.id.iv_face);
        flKeyboardParent = this.findViewById(R.id.fl_keyboard_parent);
        flKeyboard = this.findViewById(R.id.fl_keyboard);
        rlEmoji = this.findViewById(R.id.rl_emoji);
        rlAction = this.findViewById(R.id.rl_action);
        tvLatelyUse = this.findViewById(R.id.tv_lately_use);
        rvLatelyUse = this.findViewById(R.id.rv_lately_use);
        tvAllEmoji = this.findViewById(R.id.tv_all_emoji);
        rvAllEmoji = this.findViewById(R.id.rv_all_emoji);
        ivKeyboardDelete = this.findViewById(R.id.iv_keyboard_delete);
        ivKeyboardSave = this.findViewById(R.id.iv_keyboard_save);

        // Both grid builders need the RecyclerViews and titles found above, so they must run after
        // the lookups.
        initEmojiLately();
        initEmojiView();
    }
    private void bindListen() {
        // A listener with an empty body still makes the action row clickable, so taps on it are
        // consumed there instead of reaching views behind it.
        rlAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ivKeyboardSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save behaves like the face toggle, switching between the emoji panel and the
                // keyboard, and then hands the save to the registered input listener.
                ivFace.performClick();
                if (inputListener != null) {
                    inputListener.save();
                }
            }
        });

        ivKeyboardDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes from the text before the cursor. It removes the last five characters if
                // they match an emoji in WCEmoji's list, otherwise the last two if they match,
                // otherwise one character. For example, with "ab" followed by a two-character
                // match, the length of 4 skips the five-character check, the last two match, and
                // both are removed.
                Editable editable = getEditText().getEditableText();
                if (editable == null) {
                    return;
                }
                // currentContent ends at the selection end, so its length equals the cursor
                // position. Each delete below therefore removes characters just before the cursor
                // and leaves any text after it untouched.
                String currentContent = editable.subSequence(0, getEditText().getSelectionEnd()).toString();
                if (!TextUtils.isEmpty(currentContent)) {
                    if (currentContent.length() > 1) {
                        String last2 = currentContent.substring(currentContent.length() - 2, currentContent.length());
                        int selectEnd = 2;

                        // The five-character check needs at least five characters. When it fails,
                        // last2 and selectEnd keep their two-character values.
                        if (currentContent.length() > 4) {
                            String last5 = currentContent.substring(currentContent.length() - 5, currentContent.length());
                            if (WCEmoji.hasEmojiList(last5)) {
                                last2 = last5;
                                selectEnd = 5;
                            }
                        }

                        if (WCEmoji.hasEmojiList(last2)) {
                            editable.delete(currentContent.length() - selectEnd, currentContent.length());
                        } else {
                            editable.delete(currentContent.length() - 1, currentContent.length());
                        }
                    } else {
                        // A single character before the cursor is removed directly, without an
                        // emoji lookup.
                        editable.delete(currentContent.length() - 1, currentContent.length());
                    }
                }
            }
        });
    }
    /**
     * The trimmed text decides the state, so whitespace-only input grays out and disables both
     * delete and save. The watcher installed by setEditText calls this after every text change.
     */
    public void updateDeleteSaveBtn() {
        if (TextUtils.isEmpty(getEditText().getText().toString().trim())) {
            ivKeyboardDelete.setImageResource(R.drawable.ic_topic_abstract_keyboard_delete_gray);
            ivKeyboardDelete.setClickable(false);
            ivKeyboardSave.setImageResource(R.drawable.ic_topic_abstract_keyboard_save_gray);
            ivKeyboardSave.setClickable(false);
        } else {
            ivKeyboardDelete.setImageResource(R.drawable.ic_topic_abstract_keyboard_delete);
            ivKeyboardDelete.setClickable(true);
            ivKeyboardSave.setImageResource(R.drawable.ic_topic_abstract_keyboard_save);
            ivKeyboardSave.setClickable(true);
        }
    }
    private void initData() {
    }


    /**
     * 初始化最近使用的emoji
     */
    private void initEmojiLately() {
        // Each call builds a new adapter from the current recent list; this also runs when the
        // panel opens and when the keyboard hides. A null or empty list hides both the title and
        // the grid.
        List<String> latelyEmojiList = WCEmoji.getAbstractEmojiLately();
        if (latelyEmojiList == null || latelyEmojiList.size() <= 0) {
            rvLatelyUse.setVisibility(GONE);
            tvLatelyUse.setVisibility(GONE);
        } else {
            rvLatelyUse.setVisibility(VISIBLE);
            tvLatelyUse.setVisibility(VISIBLE);

            // Seven emoji per row, the same as the full grid below.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
            rvLatelyUse.setLayoutManager(gridLayoutManager);
            latelyEmojiAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_emoji_view_to_topic_abstract, latelyEmojiList) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.iv_emoji, item);
                }
            };
            rvLatelyUse.setHasFixedSize(true);
            rvLatelyUse.setAdapter(latelyEmojiAdapter);

            latelyEmojiAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    String content = latelyEmojiAdapter.getItem(position);

                    Editable editable = getEditText().getEditableText();
                    if (editable == null || content == null) {
                        return;
                    }

                    // The emoji is inserted at the cursor only when the cursor lies inside the
                    // text. A cursor at the end (index equal to length) or a negative selection
                    // falls through to append, which places the emoji at the end.
                    int index = getEditText().getSelectionEnd();
                    if (index >= 0 && index < getEditText().getEditableText().length()) {
                        editable.insert(index, content);
                        getEditText().requestFocus();
                    } else {
                        editable.append(content);
                        getEditText().requestFocus();
                    }
                    // Records the emoji as recent. This grid's adapter is not refreshed here, so
                    // the change appears only when initEmojiLately runs again.
                    WCEmoji.saveAbstractEmojiLately(content);

                    getEditText().setCursorVisible(true);
                }
            });
        }
    }

    /**
     * 初始化Emoji视图
     */
    private void initEmojiView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        rvAllEmoji.setLayoutManager(gridLayoutManager);
        allEmojiAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_emoji_view_to_topic_abstract, WCEmoji.getEmojiList()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.iv_emoji, item);
            }
        };
        // The footer is inflated with the inflater of the activity returned by
        // AppUtils.currentActivity and added at footer index 0.
        allEmojiAdapter.addFooterView(AppUtils.currentActivity().getLayoutInflater().inflate(R.layout.item_bottom_emoji, rvAllEmoji, false), 0);

        rvAllEmoji.setHasFixedSize(true);
        rvAllEmoji.setAdapter(allEmojiAdapter);

        allEmojiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String content = allEmojiAdapter.getItem(position);

                Editable editable = getEditText().getEditableText();
                if (editable == null || content == null) {
                    return;
                }

                // Same insertion rule as the recent grid: insert when the cursor is inside the
                // text, otherwise append at the end.
                int index = getEditText().getSelectionEnd();
                if (index >= 0 && index < getEditText().getEditableText().length()) {
                    editable.insert(index, content);
                    getEditText().requestFocus();
                } else {
                    editable.append(content);
                    getEditText().requestFocus();
                }
                WCEmoji.saveAbstractEmojiLately(content);

                getEditText().setCursorVisible(true);
            }
        });
    }

    /**
     * 与Activity绑定，用以处理软键盘出现回收
     *
     * @param activity 绑定的Activity
     */
    public void attachActivity(@NonNull Activity activity) {
        // Runs on each keyboard visibility change reported by KeyboardUtil and sets the panel
        // height, face icon and tools bar visibility to match.
        KeyboardUtil.attach(activity, flKeyboard, isShowing -> {
            LogUtil.d("KPSwitch attach isShowing: {}, isFirstFalse: {}", isShowing, isFirstFalse);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flKeyboard.getLayoutParams();
            if (isShowing) {
                isFirstFalse = true;

                // Copying the keyboard height into the panel params makes the panel container as
                // tall as the keyboard while the keyboard is up.
                keyboardHeight = KeyboardUtil.getKeyboardHeight(activity);
                ivFace.setImageResource(R.drawable.ic_topic_abstract_emoji);
                layoutParams.height = keyboardHeight;
                flTools.setVisibility(VISIBLE);
                flKeyboard.setVisibility(VISIBLE);
            } else {
                // When the flag is set, hiding the keyboard collapses everything through reset.
                // When it is cleared, the panel stays, the recent grid is rebuilt and the panel
                // gets a fixed 280dp height.
                if (isFirstFalse) {
                    reset();
                } else {
                    isFirstFalse = false;

                    initEmojiLately();
                    ivFace.setImageResource(R.drawable.ic_topic_abstract_keyboard);
                    layoutParams.height = SizeUtils.dp2px(280);
                }
            }
            // Hides the tools bar whenever the panel container is not visible, for example after
            // reset has set it to GONE.
            if (flKeyboard.getVisibility() != VISIBLE) {
                flTools.setVisibility(GONE);
            }

            // Committing the params applies whichever height either branch chose.
            flKeyboard.setLayoutParams(layoutParams);
        });

        // ivFace is the trigger that toggles flKeyboard against the keyboard for the EditText;
        // getEditText must already return the host field here.
        KPSwitchConflictUtil.SubPanelAndTrigger subPanelAndTrigger = new KPSwitchConflictUtil.SubPanelAndTrigger(flKeyboard, ivFace);
        KPSwitchConflictUtil.attach(flKeyboard, getEditText(), new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean switchToPanel) {
                LogUtil.d("KPSwitch attach onClickSwitch: {}, isFirstFalse {}", switchToPanel, isFirstFalse);
                // Switching to the panel refreshes recent emoji and shows the keyboard icon;
                // switching back shows the emoji icon. On the first switch back after the keyboard
                // appeared, the flag is cleared and ivFace is clicked once more programmatically.
                if (switchToPanel) {
                    initEmojiLately();
                    ivFace.setImageResource(R.drawable.ic_topic_abstract_keyboard);
                } else {
                    if (isFirstFalse) {
                        isFirstFalse = false;
                        ivFace.performClick();
                    }
                    ivFace.setImageResource(R.drawable.ic_topic_abstract_emoji);
                }
            }
        }, subPanelAndTrigger);
    }
    /**
     * Call this before attachActivity and before any emoji, delete or save tap, since those read
     * the field directly. The watcher keeps the delete and save buttons in step with the text.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteSaveBtn();
            }
        });
    }
    public EditText getEditText() {
        return editText;
    }
    /**
     * Receives save taps. It may stay null, in which case save only performs the face toggle.
     */
    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }
    /**
     * 重置布局状态
     */
    public void reset() {
        // Hides the keyboard and panel, then sets both the tools bar and the panel container to
        // GONE, leaving the bar fully collapsed.
        KPSwitchConflictUtil.hidePanelAndKeyboard(flKeyboard);
        flTools.setVisibility(GONE);
        flKeyboard.setVisibility(GONE);
    }

    /**
     * Callback for the save button, invoked after the save click has performed the face toggle.
     */
    public interface InputListener {
        /**
         * 保存
         */
        void save();
    }
}
