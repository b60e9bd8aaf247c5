/*
 * Builds the chat input bar. It covers text entry with send and plus buttons, hold-to-talk
 * recording through a VoicePanelFragment added to the host activity, an emoji and sticker picker,
 * a horizontal web sticker strip with a search mode, and an action panel that opens the album,
 * camera and video recorder. The injected presenter is attached in onCreateView, started at the
 * end of onViewCreated once views and listeners exist, and detached in onDestroy. In between it
 * calls back through showStickers, showEmptyState, setMatchKeywords and scheduleSearchHide. Every
 * outgoing message goes to the ChatCallback captured in onAttach. Switching between keyboard and
 * panels is handed to KPSwitchConflictUtil in onActivityCreated, which needs the views found
 * during onViewCreated.
 */
package com.ixvirio.app.chat.ui.view.input;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.assist.ActivityResultHandler;
import com.ixvirio.app.chat.R;
import com.ixvirio.app.chat.ui.view.input.adapter.SButtonsAdapter;
import com.ixvirio.app.chat.ui.view.input.adapter.StickerAdapter;
import com.ixvirio.app.chat.ui.view.input.contract.InputContract;
import com.ixvirio.app.chatcommon.face.ChatFace;
import com.ixvirio.app.chatcommon.face.FaceCategory;
import com.ixvirio.app.classes.chat.ChatCallback;
import com.ixvirio.app.classes.chat.VoicePanelFragment;
import com.ixvirio.app.common.view.EmojiItem;
import com.ixvirio.app.common.view.fragment.AutoInjectBaseFragment;
import com.ixvirio.app.common.view.widget.EmojiImageSpan;
import com.ixvirio.app.data.repository.MessageRepository;
import com.ixvirio.app.domain.model.face.FaceCollectionItem;
import com.ixvirio.app.domain.model.sticker.WebSticker;
import com.ixvirio.app.ui.component.view.InputMatcherEditText;
import com.ixvirio.app.ui.component.view.RxTextViews;
import com.ixvirio.app.ui.component.view.recyclerview.DividerItemDecoration2;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.ScreenAwake;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.extras.DisplayUtils;
import com.ixvirio.app.utils.extras.ToastUtils;
import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.app.utils.prefs.AppPreferences;
import com.ixvirio.router.Router;
import com.ixvirio.router.localalbum.PickPhotoStation;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.Observable;

/**
 * Acts as the click listener for the voice toggle, send and cancel-search buttons, and as the
 * StickerAdapter's click and load-more listener.
 */
public class InputPanelFragment extends AutoInjectBaseFragment
        implements View.OnClickListener, InputContract.InputView, StickerAdapter.OnStickerClickListener, StickerAdapter.OnLoadMoreListener {
    /**
     * View references are filled in by findViews and stay null until onViewCreated has run.
     */
    EditText stickerSearchInput;
    RelativeLayout stickerSearchContainerEdit;
    RelativeLayout stickerSearchContainer;
    RecyclerView webStickerList;
    TextView emptyView;
    FrameLayout stickersContainer;
    View cancelSearchButton;
    KPSwitchPanelFrameLayout panelRoot;

    @Inject
    InputContract.Presenter presenter;
    @Inject
    protected MessageRepository repository;
    /**
     * Created lazily by takePhoto and reused afterwards; onActivityResult forwards request code 32
     * to it.
     */
    private ActivityResultHandler photoAssist;
    /**
     * Tracks whether the sticker search box is open; it selects the argument in onLoadMore, the
     * target of showInputKeyboard, whether the hide timer runs, and back-press handling.
     */
    private boolean inSearchMode;
    private InputMatcherEditText chatInput;
    private StickerAdapter stickerAdapter;
    /**
     * Kept across view recreation, so onCreateView inflates the layout only once and later calls
     * return the same tree.
     */
    private View rootView;
    private RecyclerView actionButtonList;
    private Drawable inputBackground;

    /**
     * 表情输入界面
     */
    private EmojiAndStickerPickerView facePickerView;

    /**
     * Read only through containsEmoji, when the delete item removes a trailing surrogate pair.
     */
    private String emojiRegex = "([\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])";
    private Pattern emojiPattern = Pattern.compile(emojiRegex);

    /**
     * Non-null only while hold-to-talk mode is showing; addVoicePanel creates it and
     * removeVoicePanel clears it, and the touch listener does nothing while it is null.
     */
    private VoicePanelFragment voicePanel;
    /**
     * Set only after startRecord succeeds on ACTION_DOWN; MOVE and UP ignore the gesture while it
     * is false.
     */
    private boolean recording;
    private ChatCallback chatCallback;

    /**
     * Matched as plain substrings, and only on the send-button path in onClick.
     */
    private List<String> sensitiveWords = Arrays.asList("操你", "舔我", "婊子", "鸡巴", "约吗");
    /**
     * Preference key holding the time the sensitive-word dialog was last shown, which limits the
     * dialog to once per calendar day.
     */
    private String sensitiveDialogShowKey = "sensitive_dialog_last_show_ts";

    /**
     * Added to the input's text size for both sides of an emoji span; a text size of 42 px gives a
     * 48 by 48 span.
     */
    private int emojiSizeOffset = 6;

    /**
     * Posted by scheduleSearchHide; when it fires outside search mode it calls
     * setSearchMode(false), which hides and empties the matched-sticker strip.
     */
    private Runnable hideSearchRunnable = new Runnable() {
        @Override
        public void run() {
            if (!inSearchMode) {
                setSearchMode(false);
            }
        }
    };

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (chatInput != null) {
                String text = null;
                if (chatInput.getText() != null) {
                    text = chatInput.getText().toString().trim();
                }
                if (!TextUtils.isEmpty(text)) {
                    plusButton.setVisibility(View.INVISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    plusButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }
                chatInput.setGifIconVisible(TextUtils.isEmpty(text));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private Button voiceButton;
    private Button speechButton;
    private Button faceButton;
    private Button plusButton;
    private Button sendButton;

    /**
     * Set by onVoiceCancel so the ACTION_UP that follows does not stop or send the recording a
     * second time; reset on each permitted ACTION_DOWN.
     */
    private boolean voiceCancelled = false;


    /**
     * 语音类型Tag
     */
    private static final String VOICE_TAG = "voice_TAG";

    /**
     * 键盘类型Tag
     */
    private static final String KEYBOARD_TAG = "keyboard_tag";

    /**
     * 语音键值监听
     */
    private VoicePanelFragment.OnVoiceListener voiceListener = new VoicePanelFragment.OnVoiceListener() {
        @Override
        public void onVoiceCancel() {
            voiceCancelled = true;
            setVoiceButtonState(false);
            if (voicePanel != null) {
                voicePanel.stopRecord();
                voicePanel.sendRecord();
                speechButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        voicePanel.setPanelVisibility(View.GONE);
                    }
                }, 500L);
            }
        }

        @Override
        public void onVoiceEnd() {
        }

        @Override
        public void onVoiceStart() {
        }
    };


    /**
     * Always returns false, so the Button's own touch handling still runs after each case here.
     */
    private View.OnTouchListener voiceTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (voicePanel == null) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The host activity is told about the press only when it implements
                    // ChatCallback.
                    ScreenAwake.setAwake(getContext(), true);
                    FragmentActivity mActivity = getActivity();
                    if (mActivity instanceof ChatCallback) {
                        ((ChatCallback) mActivity).onVoiceTouchDown();
                    }
                    // Without RECORD_AUDIO it only requests the permission; nothing is recorded on
                    // this press.
                    if (AndPermission.hasPermission(
                            InputPanelFragment.this,
                            Manifest.permission.RECORD_AUDIO)
                            ) {
                        voiceCancelled = false;
                        setVoiceButtonState(true);
                        // If startRecord fails, recording stays false and the rest of the gesture
                        // is ignored.
                        if (voicePanel.startRecord()) {
                            recording = true;
                            voicePanel.setPanelVisibility(View.VISIBLE);
                            // Passes the touch point, which is relative to the button, together
                            // with the button's screen position, so the panel can place the finger
                            // on screen.
                            int[] location = new int[2];
                            speechButton.getLocationOnScreen(location);
                            voicePanel.onTouchMove((int) event.getX(),
                                    (int) event.getY(), location);
                        } else {
                            recording = false;
                        }
                    } else {
                        AndPermission.with(InputPanelFragment.this, Manifest.permission.RECORD_AUDIO).start();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (recording) {
                        int[] location = new int[2];
                        speechButton.getLocationOnScreen(location);
                        voicePanel.onTouchMove((int) event.getX(),
                                (int) event.getY(), location);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    setVoiceButtonState(false);
                    // On release, a finger inside the cancel area discards the recording and
                    // anywhere else stops and sends it; both are skipped when onVoiceCancel has
                    // already sent.
                    if (recording) {
                        voicePanel.setPanelVisibility(View.GONE);
                        if (!voiceCancelled) {
                            if (voicePanel.isInCancelArea()) {
                                voicePanel.cancelRecord();
                            } else {
                                voicePanel.stopRecord();
                                voicePanel.sendRecord();
                            }
                        }
                    }
                    recording = false;
                    break;
                // Cancels the panel and recording without checking the recording flag.
                case MotionEvent.ACTION_CANCEL:
                    setVoiceButtonState(false);
                    voicePanel.setPanelVisibility(View.GONE);
                    voicePanel.cancelRecord();
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof ChatCallback) {
            chatCallback = (ChatCallback) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call, but attaches the presenter on every call, matching the
        // detach in onDestroy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.input_panel, container, false);
        }
        presenter.attachView(this);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the chatInput and actionButtonList calls below, because findViews inside
        // it assigns those fields.
        setupViews();

        chatInput.clearFocus();

        actionButtonList.setHasFixedSize(true);
        SButtonsAdapter adapter = new SButtonsAdapter();
        actionButtonList.setAdapter(adapter);
        // Button types map to actions: 0 picks up to 9 album photos, 1 takes a regular camera
        // photo, 2 hides panel and keyboard and opens the video recorder for request 4131, and 3
        // offers the disposable-image dialog.
        adapter.setOnButtonClickListener((v, position, button) -> {
            switch (button.type) {
                case 0:
                    pickPhotos(9);
                    break;
                case 1:
                    takePhoto(4132);
                    break;
                case 2:
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                    Router.VideoRouter.createRecordStation().launchForResult(this, 4131);
                    break;
                case 3:
                    showPhotoDialog();
                    break;
                default:
                    break;
            }
        });
        // Started last because the presenter calls back into views and the sticker adapter created
        // above.
        presenter.start();
    }

    /**
     * 初始化输入框
     */
    private void initChatInput() {
        // Acts only on a KeyEvent with ACTION_DOWN; IME actions that arrive with a null event
        // return false. Non-empty trimmed text is sent, the field cleared and search ended, while
        // empty text is still consumed.
        chatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String text = chatInput.getText().toString().trim();
                    if (text.length() > 0) {
                        chatCallback.sendText(text);
                        chatInput.setText("");
                        setSearchMode(false);
                        presenter.stopSearch();
                    }
                    return true;
                }
                return false;
            }
        });


        // Removing before adding keeps a reused root view from ending up with the watcher
        // registered twice.
        chatInput.removeTextChangedListener(inputWatcher);
        chatInput.addTextChangedListener(inputWatcher);
        // The GIF icon opens the search box and loads the first page of stickers at offset 0.
        chatInput.setOnGifIconClickListener(new InputMatcherEditText.OnGifIconClickListener() {
            @Override
            public void onGifIconClick() {
                setSearchMode(true);
                presenter.loadStickers(0);
            }
        });

        // InputMatcherEditText reports a match against the words set by setMatchKeywords, and the
        // presenter fetches matching stickers from offset 0. When the match clears, the strip is
        // closed only if it is currently showing.
        chatInput.setOnMatchingListener(new InputMatcherEditText.OnMatchingListener() {
            @Override
            public void onMatching(CharSequence word) {
                LogUtils.d("white list matching successful , word = {}", word.toString());
                presenter.matchStickers(String.valueOf(word), 0);
            }

            @Override
            public void onMatchingCleared() {
                if (stickersContainer.getVisibility() == View.VISIBLE) {
                    setSearchMode(false);
                }
            }
        });
    }

    /**
     * Recreates the adapter on every call, so stickers from a previous view are dropped.
     */
    private void initStickerList() {
        // Consumes every editor action but searches only for non-empty trimmed text, starting at
        // offset 0.
        stickerSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = stickerSearchInput.getText().toString().trim();
                if (text.length() > 0) {
                    presenter.searchStickers(text, 0);
                }
                return true;
            }
        });

        // The root view is reused when the view is created again, so decoration and scroll
        // listener are added only the first time.
        boolean firstInit = webStickerList.getItemDecorationCount() == 0;
        stickerAdapter = new StickerAdapter(new ArrayList<WebSticker>(), this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(getContext(), manager.getOrientation(),
                R.drawable.divider_sticker_list);
        webStickerList.setLayoutManager(manager);
        if (firstInit) {
            webStickerList.addItemDecoration(itemDecoration);
        }
        webStickerList.setHasFixedSize(true);
        webStickerList.setAdapter(stickerAdapter);
        if (firstInit) {
            // Outside search mode, an idle list schedules the hide after 5000 ms and any scrolling
            // cancels it, so the matched strip stays while the user browses.
            webStickerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!inSearchMode) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            scheduleSearchHide(5000);
                        } else {
                            handler.removeCallbacks(hideSearchRunnable);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Whenever the soft keyboard appears, the face button goes back to its face icon.
        KeyboardUtil.attach(getActivity(), panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if (isShowing) {
                    faceButton.setBackgroundResource(R.drawable.selector_chat_input_face);
                }
            }
        });
        // Registers the face picker and action list as sub-panels of panelRoot, toggled by the
        // face and plus buttons, so KPSwitchConflictUtil switches among them and the keyboard.
        KPSwitchConflictUtil.SubPanelAndTrigger faceHandler = new KPSwitchConflictUtil.SubPanelAndTrigger(facePickerView, faceButton);
        KPSwitchConflictUtil.SubPanelAndTrigger actionPanelHandler = new KPSwitchConflictUtil.SubPanelAndTrigger(actionButtonList, plusButton);
        KPSwitchConflictUtil.attach(panelRoot, chatInput, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean isActive) {
                // When a sub-panel opens, text mode is shown first so the input row is visible;
                // the face button shows the keyboard icon only while the face picker is the
                // visible panel.
                if (isActive) {
                    showVoiceMode();
                    if (facePickerView.getVisibility() == View.VISIBLE) {
                        faceButton.setBackgroundResource(R.drawable.selector_chat_input_keyboard);
                    } else {
                        faceButton.setBackgroundResource(R.drawable.selector_chat_input_face);
                    }
                }
            }
        }, faceHandler, actionPanelHandler);
    }


    /**
     * Forwards to facePickerView, so it only works after onViewCreated has run findViews.
     */
    public void setEmojiCategories(List<FaceCategory<ChatFace>> emojiCategories) {
        facePickerView.setEmojiCategories(emojiCategories);
    }

    public void setStickerCategories(List<FaceCategory<FaceCollectionItem>> stickerCategories) {
        facePickerView.setStickerCategories(stickerCategories);
    }

    /**
     * Reports the click to VdsAgent, then dispatches on the view id.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // Empty trimmed text does nothing. With a listed word and no warning yet today, the dialog
        // shows and the method returns without sending or clearing, so a second press on the same
        // day sends the text.
        if (id == R.id.btn_send) {
            String text = chatInput.getText().toString().trim();
            if (text.length() > 0) {
                //检查是否包含敏感词
                if (containsSensitiveWord(text)) {
                    if (shouldShowSensitiveDialog()) {
                        showSensitiveDialog();
                        return;
                    }
                }

                if (chatCallback != null) {
                    chatCallback.sendText(text);
                }
                chatInput.setText("");
            }
        } else if (id == R.id.voiceBtn) {
            // The VOICE_TAG branch, reached while text entry is showing, checks storage, hides
            // panels and keyboard, resets the face icon and switches to hold-to-talk through
            // showKeyboard; the other branch switches back to text entry and raises the soft
            // keyboard.
            if (VOICE_TAG.equals(voiceButton.getTag())) {
                // Without mounted external storage, a tip shows for 1500 ms and the bar stays in
                // text mode.
                if (!ToastUtils.isSdcardMounted()) {
                    LoadingDialog.showTip(getActivity(),
                            R.string.sdcard_unmounted_tip2, 1500L);
                    return;
                }
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                faceButton.setBackgroundResource(R.drawable.selector_chat_input_face);
                showKeyboard();
            } else {
                this.showVoiceMode();

                showInputKeyboard();
            }
        } else if (id == R.id.btn_cancel_search) {
            setSearchMode(false);
        }
    }

    /**
     * Saves the current time after showing, so shouldShowSensitiveDialog returns false for the
     * rest of the day.
     */
    private void showSensitiveDialog() {
        final MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitleText(getString(R.string.sensitive_title));
        dialog.setMessage(getString(R.string.sensitive_content));
        dialog.setConfirmButton(getString(com.ixvirio.app.account.R.string.account_sure),
                new BaseDialog.DialogButtonListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }

        AppPreferences.getInstance().putLong(sensitiveDialogShowKey, System.currentTimeMillis());
    }

    /**
     * Returns on the first word found anywhere in the content.
     */
    private boolean containsSensitiveWord(String content) {
        for (String word : sensitiveWords) {
            if (content.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The default of 0 falls on a past day, so a warning that has never been shown counts as not
     * shown today.
     */
    private boolean shouldShowSensitiveDialog() {
        long lastShowTs = AppPreferences.getInstance().getLong(sensitiveDialogShowKey, 0L);
        return !DateUtils.isToday(lastShowTs);
    }

    /**
     * Clears the search field before leaving search mode; otherwise setSearchMode(false) would
     * copy the search text into the chat input.
     */
    @Override
    public void onStickerClicked(WebSticker sticker) {
        if (sticker == null || chatCallback == null) {
            return;
        }
        chatCallback.sendSticker(sticker.getUrl(), sticker.getWidth(), sticker.getHeight());
        stickerSearchInput.setText("");
        setSearchMode(false);
    }

    @Override
    public void onLoadMore() {
        if (inSearchMode) {
            presenter.loadMoreStickers(stickerAdapter.getItemCount(), 2048);
        } else {
            presenter.loadMoreStickers(stickerAdapter.getItemCount(), 1024);
        }
    }

    /**
     * findViews must come first because the two init methods use its fields. Tagging KEYBOARD_TAG
     * and clicking runs onClick's else branch, so the bar starts in text mode with the soft
     * keyboard requested.
     */
    private void setupViews() {
        findViews();
        initStickerList();
        initChatInput();

        voiceButton.setTag(KEYBOARD_TAG);
        voiceButton.performClick();
    }

    /**
     * Also wires the button listeners and the face picker callbacks, so it must run before any of
     * those views are used.
     */
    private void findViews() {
        voiceButton = (Button) rootView.findViewById(R.id.voiceBtn);
        chatInput = (InputMatcherEditText) rootView.findViewById(R.id.et_chat_input);
        speechButton = (Button) rootView.findViewById(R.id.speechBtn);
        faceButton = (Button) rootView.findViewById(R.id.faceBtn);
        plusButton = (Button) rootView.findViewById(R.id.plusBtn);
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        panelRoot = (KPSwitchPanelFrameLayout) rootView.findViewById(R.id.panel_root);
        facePickerView = (EmojiAndStickerPickerView) rootView.findViewById(R.id.face_picker_view);
        actionButtonList = (RecyclerView) rootView.findViewById(R.id.rv_action_btn_panel);
        stickerSearchInput = (EditText) rootView.findViewById(R.id.et_sticker_search);
        stickerSearchContainerEdit = (RelativeLayout) rootView.findViewById(R.id.rl_edit_container);
        stickerSearchContainer = (RelativeLayout) rootView.findViewById(R.id.rl_sticker_search);
        webStickerList = (RecyclerView) rootView.findViewById(R.id.rv_web_stickers);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
        stickersContainer = (FrameLayout) rootView.findViewById(R.id.fl_stickers_container);
        cancelSearchButton = rootView.findViewById(R.id.btn_cancel_search);

        inputBackground = chatInput.getBackground();

        speechButton.setOnTouchListener(voiceTouchListener);
        voiceButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        cancelSearchButton.setOnClickListener(this);

        facePickerView.setOnFaceSelectListener(new EmojiAndStickerPickerView.OnFaceSelectListener() {
            @Override
            public void onEmojiSelected(EmojiItem emojiItem) {
                // Works on the text before the cursor; because that prefix starts at index 0, its
                // indices are valid positions in the full editable.
                Editable editable = chatInput.getEditableText();
                if (editable == null || emojiItem == null) return;
                int selectIndex = chatInput.getSelectionEnd();
                String content = editable.subSequence(0, selectIndex).toString();
                // The item with this text acts as backspace and does nothing when there is no text
                // before the cursor.
                if ("[删除]".equals(emojiItem.getText())) {
                    if (!TextUtils.isEmpty(content)) {
                        // A prefix ending in ']' loses its whole last bracket token, so
                        // "hi[smile]" becomes "hi"; without a matching '[' before it, only one
                        // char is removed.
                        if (content.charAt(content.length() - 1) == ']') {
                            int startIndex = content.lastIndexOf("[");
                            int endIndex = content.lastIndexOf("]");
                            if (endIndex != -1 && startIndex != -1 && endIndex > startIndex) {
                                editable.delete(startIndex, endIndex + 1);
                            } else {
                                editable.delete(content.length() - 1, content.length());
                            }
                        } else if (content.charAt(content.length() - 1) == '}') {
                            int startIndex = content.lastIndexOf("{");
                            int endIndex = content.lastIndexOf("}");
                            if (endIndex != -1 && startIndex != -1 && endIndex > startIndex) {
                                editable.delete(startIndex, endIndex + 1);
                            } else {
                                editable.delete(content.length() - 1, content.length());
                            }
                        } else if (content.length() > 1) {
                            String last2String = content.substring(content.length() - 2, content.length());
                            // If the last two chars form a surrogate pair matching emojiPattern
                            // both are removed, so an emoji stored as two chars is deleted in one press.
                            if (Character.isSurrogatePair(last2String.charAt(0), last2String.charAt(1))
                                    && containsEmoji(last2String)) {
                                editable.delete(content.length() - 2, content.length());
                            } else {
                                editable.delete(content.length() - 1, content.length());
                            }
                        } else {
                            editable.delete(content.length() - 1, content.length());
                        }
                    }
                } else {
                    // Resolves the drawable by resource name; when none exists nothing is
                    // inserted, but the cursor is still made visible.
                    int resId = getResources().getIdentifier(emojiItem.getResName(), "drawable", getContext().getPackageName());
                    if (resId != 0) {
                        EmojiImageSpan span = new EmojiImageSpan(getContext(), resId, (int) chatInput.getTextSize() + emojiSizeOffset, (int) chatInput.getTextSize() + emojiSizeOffset);
                        // A cursor inside the text inserts there, while a cursor at the end
                        // appends. Unicode items are inserted as their converted code point with
                        // no span; other items get the image span over their inserted text.
                        if (selectIndex >= 0 && selectIndex < chatInput.getEditableText().length()) {
                            if (emojiItem.isUnicode()) {
                                editable.insert(selectIndex, codePointToString(emojiItem.getUnicode()));
                            } else {
                                editable.insert(selectIndex, emojiItem.getText());
                                editable.setSpan(span, selectIndex, selectIndex + emojiItem.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            chatInput.requestFocus();
                        } else {
                            if (emojiItem.isUnicode()) {
                                editable.append(codePointToString(emojiItem.getUnicode()));
                            } else {
                                editable.append(emojiItem.getText());
                                editable.setSpan(span, selectIndex, selectIndex + emojiItem.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            chatInput.requestFocus();
                        }
                    }
                    chatInput.setCursorVisible(true);
                }
            }

            @Override
            public void onFaceSelected(ChatFace face) {
                if (chatCallback != null) {
                    chatCallback.sendSticker(face.getUrl(), 0, 0);
                }
            }

            @Override
            public void onStickerSelected(FaceCollectionItem item) {
                if (chatCallback != null) {
                    chatCallback.sendSticker(item.getUrl(), 0, 0);
                }
            }
        });
    }

    /**
     * Returns true if the pattern matches anywhere in the string, not only the whole string.
     */
    public boolean containsEmoji(String source) {
        Matcher emojiMatcher = emojiPattern.matcher(source);
        return emojiMatcher.find();
    }

    /**
     * Parses the string as hexadecimal, so "41" gives 65 and the one-char string "A"; code points
     * above 0xFFFF yield two chars, and non-hex input throws NumberFormatException.
     */
    public String codePointToString(String codePointStr) {
        int codePoint = Integer.parseInt(codePointStr, 16);
        return new String(Character.toChars(codePoint));
    }


    /**
     * Empties the adapter in both directions. Turning it on stops the presenter's current search
     * and shows the search box. Turning it off calls exitSearch, hides the strip, resets the empty
     * view, and moves any search text into the chat input with the cursor at its end. The pending
     * hide is always cancelled.
     */
    public void setSearchMode(boolean enabled) {
        inSearchMode = enabled;
        stickerAdapter.clear();
        if (enabled) {
            presenter.stopSearch();

            stickerSearchContainerEdit.setVisibility(View.INVISIBLE);
            stickerSearchContainer.setVisibility(View.VISIBLE);
            stickerSearchInput.requestFocus();
            stickerSearchInput.setCursorVisible(true);
        } else {
            presenter.exitSearch();

            stickerSearchContainerEdit.setVisibility(View.VISIBLE);
            stickerSearchContainer.setVisibility(View.GONE);
            stickersContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            webStickerList.setVisibility(View.VISIBLE);
            if (stickerSearchInput.getText().length() != 0) {
                Editable editable = stickerSearchInput.getText();
                chatInput.setText(editable);
                chatInput.setSelection(editable.length());
                stickerSearchInput.setText("");
            }
            chatInput.requestFocus();
        }
        handler.removeCallbacks(hideSearchRunnable);
    }

    /**
     * 显示拍照对话框
     */
    final void showPhotoDialog() {
        // Both options end in a disposable image: the camera option through takePhoto mode 8264
        // and the album option through a single pick with request 8264.
        ActionDialog dialog = new ActionDialog(getContext());
        dialog.setTitle(R.string.chat_disposable_title);
        dialog.addOption(R.string.album_take_photo, 0,
                new ActionDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(ActionDialog dialog) {
                        dialog.dismiss();
                        takePhoto(8264);
                    }
                });
        dialog.addOption(R.string.open_photo_album, 0,
                new ActionDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(ActionDialog dialog) {
                        dialog.dismiss();
                        pickPhotos(1);
                    }
                });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * 从图库中选择图片
     */
    private void pickPhotos(int maxCount) {
        // A negative count returns at once. Above 1 it opens multi-select for request 4132, and 0
        // or 1 opens single select for request 8264, so pickPhotos(9) sends regular images and
        // pickPhotos(1) a disposable one.
        if (maxCount < 0) {
            return;
        }
        PickPhotoStation station = Router.AlbumRouter.createPickPhotoStation();
        station.setChooseType(1);
        if (maxCount > 1) {
            station.setMaxCount(maxCount).launchForResult(this, 4132);
        } else {
            station.setSingle(true).launchForResult(this, 8264);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, including cancelled picks.
        if (resultCode != FragmentActivity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 8264:
                String path = data.getStringExtra("selected_img");
                if (chatCallback != null) {
                    chatCallback.sendDisposableImage(path, false);
                }
                break;
            case 4132:
                // Paths and image types are paired by index; a type of 0 sends the image with
                // isOrigin true, and anything else sends it as not original.
                String[] paths = data.getStringArrayExtra("selected_img");
                int[] imageTypes = data.getIntArrayExtra("original_images");
                for (int i = 0; i < imageTypes.length; i++) {
                    boolean isOrigin = imageTypes[i] == 0;
                    if (chatCallback != null) {
                        chatCallback.sendImage(paths[i], isOrigin);
                    }
                }
                break;
            case 4131:
                // Video is sent only when both paths are present, and only when the activity
                // implements ChatCallback. The int cast happens before the division, so a duration
                // of 4500 becomes 4.
                if (data.hasExtra("video_path") && data.hasExtra("png_path")) {
                    String videoPath = data.getStringExtra("video_path");
                    String pngPath = data.getStringExtra("png_path");
                    long duration = data.getLongExtra("video_duration", 0L);
                    FragmentActivity mActivity = getActivity();
                    if (mActivity instanceof ChatCallback) {
                        ((ChatCallback) mActivity).sendVideo(pngPath, videoPath, (int) duration / 1000);
                    }
                }
                break;
            case 32:
                photoAssist.onActivityResult(requestCode, resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * The mode selects the send method: 4132 sends a regular image and 8264 a disposable one,
     * while any other mode sends nothing.
     */
    final void takePhoto(final int mode) {
        if (photoAssist == null) {
            photoAssist = new ActivityResultHandler(this);
        }
        photoAssist.takePhoto(new ActivityResultHandler.OnPhotoPickedListener() {

            @Override
            public void onPhotoPicked(File selectedPhoto) {
                if (chatCallback != null) {
                    if (mode == 4132) {
                        chatCallback.sendImage(selectedPhoto.getAbsolutePath(), false);
                    } else if (mode == 8264) {
                        chatCallback.sendDisposableImage(selectedPhoto.getAbsolutePath(), false);
                    }
                }
            }
        });
    }

    /**
     * Closes an open panel first and then search mode, returning true when it consumed the press.
     */
    public boolean handleBackPressed() {
        if (panelRoot.getVisibility() == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
            faceButton.setBackgroundResource(R.drawable.selector_chat_input_face);
            return true;
        } else if (inSearchMode) {
            setSearchMode(false);
            return true;
        }
        return false;
    }

    public void hideKeyboard() {
        DisplayUtils.hideSoftInput(getContext());
    }


    /**
     * Always shows the sticker container; refresh replaces the list, and otherwise the new
     * stickers are appended for paging.
     */
    @Override
    public void showStickers(@NonNull List<WebSticker> list, boolean refresh) {
        stickersContainer.setVisibility(View.VISIBLE);
        if (refresh) {
            stickerAdapter.setStickers(list);
        } else {
            stickerAdapter.addStickers(list);
        }
    }

    /**
     * Gives InputMatcherEditText the words whose matches trigger onMatching.
     */
    @Override
    public void setMatchKeywords(List<String> keywords) {
        chatInput.setKeyWords(keywords);
    }

    /**
     * Emits the sticker search field's text changes for the presenter to observe.
     */
    @Override
    public Observable<CharSequence> searchInputChanges() {
        return RxTextViews.textChanges(stickerSearchInput);
    }

    @Override
    public void showEmptyState(boolean show) {
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            webStickerList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            webStickerList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing before posting leaves at most one pending hide, timed from the latest call.
     */
    @Override
    public void scheduleSearchHide(int delay) {
        handler.removeCallbacks(hideSearchRunnable);
        handler.postDelayed(hideSearchRunnable, delay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with attachView in onCreateView.
        presenter.detachView();
    }

    /**
     * Switches to hold-to-talk: the speech button replaces the text field, the voice panel is
     * added and search mode is left. The tag makes the next voice-button click take onClick's else
     * branch.
     */
    private void showKeyboard() {
        voiceButton.setTag(KEYBOARD_TAG);
        voiceButton.setBackgroundResource(R.drawable.selector_chat_input_keyboard);
        speechButton.setVisibility(View.VISIBLE);
        chatInput.setVisibility(View.GONE);
        addVoicePanel();
        setSearchMode(false);
    }

    /**
     * Switches to text entry and drops the voice panel; the tag routes the next voice-button click
     * to the hold-to-talk branch.
     */
    private void showVoiceMode() {
        voiceButton.setTag(VOICE_TAG);
        voiceButton.setBackgroundResource(R.drawable.selector_chat_input_voice);
        speechButton.setVisibility(View.GONE);
        chatInput.setVisibility(View.VISIBLE);
        removeVoicePanel();
    }

    /**
     * 添加语音输入面板
     */
    public void addVoicePanel() {
        // Creates the panel only once. If the activity has no rl_root view, a full-size
        // FrameLayout with that id is added to its content to hold the fragment.
        // commitAllowingStateLoss lets this run even after the activity has saved its state.
        if (voicePanel == null) {
            voicePanel = new VoicePanelFragment();
            voicePanel.setOnVoiceListener(this.voiceListener);
            if (getActivity().findViewById(R.id.rl_root) == null) {
                FrameLayout frameLayout = new FrameLayout(getActivity());
                frameLayout.setId(R.id.rl_root);
                getActivity().addContentView(frameLayout,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            FragmentTransaction fragmentTransaction = getActivity()
                    .getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.rl_root, voicePanel, VOICE_TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 移除语音输入面板
     */
    public void removeVoicePanel() {
        // Setting the field to null makes the touch listener ignore later presses until the panel
        // is added again.
        if (voicePanel != null) {
            FragmentTransaction fragmentTransaction = getActivity()
                    .getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(voicePanel);
            fragmentTransaction.commitAllowingStateLoss();
            voicePanel = null;
        }
    }


    /**
     * The parameter shadows the recording field; only the button's look and label change here.
     */
    private void setVoiceButtonState(boolean recording) {
        if (speechButton != null) {
            if (recording) {
                speechButton
                        .setBackgroundResource(R.drawable.bg_btn_voice_press);
                speechButton.setText(R.string.chat_voice_release_send);
            } else {
                speechButton.setBackgroundResource(R.drawable.bg_btn_voice);
                speechButton.setText(R.string.chat_voice_press_to_speech);
            }
        }
    }

    public void showInputKeyboard() {
        // Sends the soft keyboard to the search field in search mode and to the chat input
        // otherwise.
        if (inSearchMode) {
            DensityUtils.showSoftInput(getContext(), stickerSearchInput);
        } else {
            chatInput.setFocusable(true);
            showChatInput();

            DensityUtils.showSoftInput(getContext(), chatInput);
        }
    }

    private void showChatInput() {
        chatInput.setVisibility(View.VISIBLE);

        // Only turns the send button on; hiding it for empty text is left to inputWatcher.
        if (chatInput.getText() != null
                && !TextUtils.isEmpty(chatInput.getText().toString())) {
            sendButton.setVisibility(View.VISIBLE);
            plusButton.setVisibility(View.INVISIBLE);
        }
    }
}
