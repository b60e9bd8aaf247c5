/*
 * Shows a feedback conversation: locally stored messages are listed, the user's text or photos are
 * sent, and server replies are fetched and appended. One shared vector, messages, holds the
 * conversation; after each change the adapter is handed a fresh array of it, and new entries are
 * also saved through messageStore. Sending goes through feedbackUseCase when accountPattern is 0
 * and through a direct ApiRequest otherwise. The handler given to FeedbackPoller reloads the list
 * when it receives what 1, and onLeave stops the poller. Each send shows a waiting dialog, and
 * showWaitingDialog and hideWaiting keep only one on screen at a time.
 */
package com.ixvirio.app.classes.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.storage.MessageStore;
import com.ixvirio.app.classes.chat.messagelist.message.base.BaseMessage;
import com.ixvirio.app.classes.common.image.ImagePicker;
import com.ixvirio.app.classes.settings.di.component.SettingsComponent;
import com.ixvirio.app.classes.settings.feedback.FeedbackAdapter;
import com.ixvirio.app.classes.settings.feedback.FeedbackCache;
import com.ixvirio.app.classes.settings.feedback.FeedbackDeleteListener;
import com.ixvirio.app.classes.settings.feedback.FeedbackMessage;
import com.ixvirio.app.classes.settings.feedback.FeedbackPhoto;
import com.ixvirio.app.classes.settings.feedback.FeedbackPoller;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.interactor.feedback.SendFeedbackUseCase;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.net.ApiRequest;
import com.ixvirio.app.net.JsonResponseCallback;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.ImageSelector;
import com.ixvirio.app.utils.PermissionUtils;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.TimeUtils;
import com.ixvirio.app.utils.extras.TouchListeners;
import com.ixvirio.app.utils.LogUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SettingFeedbackActivity extends LightTitleBarActivity {

    private Button sendButton = null;
    private EditText inputEditText = null;
    private ListView listView = null;
    /**
     * The one in-memory conversation list, used by the delete callback, the send paths and the
     * loader; it starts from messageStore and reaches the adapter only as array copies made by
     * toArray.
     */
    private Vector<BaseMessage> messages = null;
    private FeedbackAdapter adapter = null;

    private FeedbackPoller feedbackPoller = null;

    @Inject
    protected SendFeedbackUseCase feedbackUseCase;

    /**
     * At most one waiting dialog is held here; showWaitingDialog dismisses the previous one first
     * and hideWaiting sets this back to null.
     */
    protected LoadingDialog waitingDialog;

    private MessageStore messageStore;
    /**
     * A value of 0 sends through feedbackUseCase; any other value sends through ApiRequest
     * directly.
     */
    private int accountPattern; // 账号模式(单人或者双人);

    private Button contactButton;
    private RelativeLayout inputLayout;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // A null or unknown "from" gets the settings title; putting the literal first avoids a
        // null dereference in the first three checks, and the forum case checks null itself.
        String from = getIntent().getStringExtra("from");
        if ("notification".equals(from) || "push".equals(from) || "main".equals(from)) {
            titleBar.setLeftText(R.string.back);
        } else if (from != null && from.equals("forum")) {
            titleBar.setLeftText("");
        } else {
            titleBar.setLeftText(R.string.setting_title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here, so the send route is fixed for the life of this screen.
        accountPattern = AccountManager.getAccount().getPattern();
        messageStore = new MessageStore();
        initViews();
        // Must run after initViews, which assigns contactButton and inputLayout.
        showInputOnly();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        loadFeedbackList();
                        break;
                }
            }
        };
        // The no-argument Handler is bound to the thread running onCreate, so reloads the poller
        // triggers run on the main thread.
        feedbackPoller = new FeedbackPoller(handler);
        feedbackPoller.start();
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        // Fills the @Inject field feedbackUseCase; onDestroy checks it for null before use.
        SettingsComponent.builder().applicationComponent(getApplicationComponent()).activityModule(getActivityModule()).build().inject(this);
    }

    private Handler handler;

    public void initViews() {
        contactButton = (Button) findViewById(R.id.btn_contact);
        int backgroundColor = SkinManager.getInstance().getColor(R.color.bg_title_bar);
        contactButton.setBackgroundColor(backgroundColor);


        listView = (ListView) findViewById(R.id.setting_feedback_listview);
        inputEditText = (EditText) findViewById(R.id.setting_feedback_input);
        sendButton = (Button) findViewById(R.id.setting_feedback_input_btn);
        TextView helpTipText = (TextView) findViewById(R.id.setting_feedback_helpTip_textView);
        inputLayout = (RelativeLayout) findViewById(R.id.setting_feedback_input_layout);
        //listView设置一个空的headerView，使底部的tips能感受到点击事件
        View headerView = new View(this);
        // Copying the tip's layout params gives the empty header the same size as the tip.
        headerView.setLayoutParams(new AbsListView.LayoutParams(helpTipText.getLayoutParams()));

        if (AccountManager.isSingle()) {
            helpTipText.setText(R.string.setting_feedback_help_tips_single);
        }
        listView.addHeaderView(headerView);
        // Input is capped at 300 characters.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        messages = messageStore.getMessages();
        // The adapter gets a copied array, so later changes to messages appear only after
        // refreshList hands it a new one.
        adapter = new FeedbackAdapter(messages.toArray(), this, messageStore, new FeedbackDeleteListener() {
            @Override
            public void onDelete(BaseMessage baseMessage) {
                // Removes the entry from the in-memory list and redraws from what is left.
                if (messages != null) {
                    messages.remove(baseMessage);
                    refreshList(messages.toArray());
                }
            }
        });
        listView.setAdapter(adapter);
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //单击获取焦点
                inputEditText.setCursorVisible(true);
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.showSoftInput(inputEditText, 0);
            }
        });
        // The cursor stays hidden until the first tap on the field, which turns it on and opens
        // the soft keyboard.
        inputEditText.setCursorVisible(false);


        sendButton.setOnTouchListener(TouchListeners.PRESS_EFFECT);

        listView.setClickable(true);
        // Blocking descendant focus keeps row children from taking focus away from the list.
        listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                }
                // Returning false leaves scrolling and row clicks to the list; the touch only
                // hides the keyboard first.
                return false;
            }
        });

        // First fetch of server replies; later fetches are started through the handler.
        loadFeedbackList();

        inputEditText.setHint(getString(R.string.setting_feedback_input_tips));

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Any non-empty text is sent, even one made only of spaces; see isInputEmpty.
                if (!isInputEmpty()) {
                    final String message = inputEditText.getText().toString();

                    // Exactly "debug" or "debugdebug" uploads logs through logRepository instead
                    // of sending feedback: "debug" calls upload(1000) and "debugdebug" calls
                    // upload(2000).
                    if (message.equals("debug") || message.equals("debugdebug")) {
                        final int duration;
                        if (message.equals("debugdebug")) {
                            duration = 2;
                        } else {
                            duration = 1;
                        }
                        Subscriber<String> s = new Subscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                // Emitted strings go to onText, which ignores them.
                                onText(s);
                            }

                            @Override
                            public void onCompleted() {
                                // The success notice shows for 1000 ms, then the cancelable dialog
                                // opened by showCancelableWaiting is closed.
                                LoadingDialog.showSuccess(SettingFeedbackActivity.this, R.string.album_upload_success, 1000L);
                                hideWaiting();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                hideWaiting();
                            }

                            protected void onText(String text) {

                            }
                        };
                        // Unlike the send dialogs, this one can be cancelled and has no message
                        // text.
                        showCancelableWaiting(null);
                        if (duration == 1) {
                            getApplicationComponent().logRepository().upload(1000).subscribe(s);
                        } else {
                            getApplicationComponent().logRepository().upload(2000).subscribe(s);
                        }
                    } else {
                        sendMessage(message);
                    }
                    // Cleared as soon as the send starts, before any result; after a failed text
                    // send, showSendError puts the text back when OK is tapped.
                    inputEditText.setText("");
                }
            }
        });

        // The threshold is how many 100dp rows fit in the screen height. Example: a height of 1920
        // px with 100dp = 300 px gives 6.4 (6 if whole numbers), so 7 messages stack from the
        // bottom and 6 fill from the top.
        if (messages.size() > ScreenUtils.getScreenHeight() / ScreenUtils.dpToPx(100.0F)) {
            listView.setStackFromBottom(true);
        } else {
            listView.setStackFromBottom(false);
        }
        // The header takes list position 0, so position adapter.getCount() is the last message.
        listView.setSelection(adapter.getCount());
        ImageView photoBtn = (ImageView)findViewById(R.id.photoBtn);
        photoBtn.setOnTouchListener(TouchListeners.PRESS_EFFECT);
        photoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The keyboard is hidden before the picker opens over the screen.
                hideKeyboard();
                pickPhoto();
            }
        });
    }

    /**
     * 仅显示输入框
     */
    private void showInputOnly() {
        contactButton.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
    }

    public void pickPhoto() {
        // Without permission only the request is made; this call does not go on to open the
        // picker.
        if (!PermissionUtils.hasPermission()) {
            PermissionUtils.requestPermission(this);
        } else {
            ImagePicker imagePicker = new ImagePicker(this);
            imagePicker.show(getString(R.string.setting_feedback_send_photo), new ImagePicker.OnAlbumSelectListener() {
                @Override
                public void onAlbumSelect() {
                    // Picking the album opens the selector; its result returns through
                    // onActivityResult.
                    ImageSelector.getInstance().openAlbum(SettingFeedbackActivity.this);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored and show no message.
        if (resultCode == RESULT_OK) {
            // Code 21 returns the selected album images under "selected_img". Each one is
            // uploaded on its own, and each upload replaces the previous waiting dialog.
            if (requestCode == ImageSelector.REQUEST_ALBUM) {
                final String[] array;
                int i;
                array = data.getStringArrayExtra("selected_img");
                if ((array != null) && (array.length > 0)) {
                    for (i = 0; i < array.length; i++) {
                        uploadPhoto(ImageSelector.getInstance().getImagePath(array[i]));
                    }
                }
            } else if (requestCode == 0) {
                // Request code 0 returns one image as a Uri; only its path is uploaded, and a null
                // path shows the failure notice for 1500 ms.
                if (data.getData() != null) {
                    String photoUrl = data.getData().getPath();
                    if (photoUrl != null) {
                        uploadPhoto(photoUrl);
                    } else {
                        LoadingDialog.showFailure(this, R.string.album_upload_fail, 1500L);
                    }
                }
            }
        }
    }

    private void uploadPhoto(String photoUrl) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image bounds into options and decodes no pixels; if decoding fails,
        // BitmapFactory sets outWidth and outHeight to -1, and those become the stored size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoUrl, options);
        final FeedbackPhoto photo = new FeedbackPhoto();
        //设置图片地址
        photo.setImagePath(photoUrl);
        //设置用户类型
        photo.setUserType(1);
        // Stays -1 until the server accepts the photo; status 1 marks success, the same value used
        // for sent text and for loaded replies.
        photo.setStatus(-1);
        //设置原始大小
        photo.setSize(options.outWidth, options.outHeight);

        JsonResponseCallback callback = new JsonResponseCallback(this) {
            @Override
            public void onStart() {
                // The Back key cannot dismiss this dialog.
                showWaitingDialog(getString(R.string.sending), false);
            }

            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                hideWaiting();
                // Only an accepted photo is saved, appended and shown; a failed one is dropped.
                photo.setStatus(1);
                messageStore.saveMessage(photo);
                messages.add(photo);
                refreshList(messages.toArray());
                showSentDialog();
            }

            @Override
            public void onError(int code) {
                hideWaiting();
                super.onError(code);
                // Passing null means OK restores nothing into the input.
                showSendError(null);
            }
        };
        // Pattern 0 sends through the injected use case; other patterns send through the photo's
        // own request.
        if (accountPattern == 0) {
            photo.sendPhoto(callback, feedbackUseCase);
        } else {
            photo.sendPhoto(callback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 刷新列表并定位到底部
     */
    private void refreshList(Object[] objects) {
        // Does nothing until initViews has built the adapter.
        if (adapter != null) {
            adapter.setData(objects);
            // Uses the same row threshold as initViews.
            if (messages.size() > ScreenUtils.getScreenHeight() / ScreenUtils.dpToPx(100.0F)) {
                listView.setStackFromBottom(true);
            } else {
                listView.setStackFromBottom(false);
            }
            listView.setSelection(adapter.getCount());
        }
    }


    private void clearList() {
        if (adapter != null) {
            // Empties only the adapter; messages and the store keep their entries, so the next
            // refreshList shows them again.
            adapter.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the use case's subscription; the poller is stopped in onLeave instead.
        if (feedbackUseCase != null) {
            feedbackUseCase.unsubscribe();
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        if (feedbackPoller != null) {
            // Stops further reloads once the screen is left.
            feedbackPoller.setStopped(true);
        }
        hideKeyboardOnPause();
    }

    public void hideKeyboardOnPause() {
        hideKeyboard();
    }

    public void loadFeedbackList() {
        ApiRequest request = new ApiRequest(new JsonResponseCallback(this) {
            @Override
            public void onSuccess(final JSONObject object) throws JSONException {
                super.onSuccess(object);
                // fb_name is compared with the cached value before the cache is overwritten, so
                // isNewFbMsg is true only when it differs from the previous load.
                String curFbName = object.optString("fb_name");
                String curFbUrl = object.optString("fb_url");
                boolean isNewFbMsg;
                if (curFbName.equals(FeedbackCache.getFbName())) {
                    isNewFbMsg = false;
                } else {
                    isNewFbMsg = true;
                }
                FeedbackCache.setFbName(curFbName);
                FeedbackCache.setFbUrl(curFbUrl);

                final JSONArray jsonArray = object.optJSONArray("list");
                // An empty list clears the display only when fb_name changed; otherwise the
                // current rows stay.
                if (jsonArray.length() == 0) {
                    if (isNewFbMsg) {
                        clearList();
                    }
                    return;
                }
                Vector<FeedbackMessage> newMessageArray = new Vector<>();
                JSONObject messageObject;
                FeedbackMessage message;
                for (int i = 0; i < jsonArray.length(); i++) {
                    messageObject = jsonArray.optJSONObject(i);
                    message = new FeedbackMessage();
                    // Replies get id -1, userType 2 and status 1; ts is read with optInt, so a
                    // missing ts becomes 0.
                    message.setId(-1L);
                    message.setContent(messageObject.optString("content"));
                    message.setTs(messageObject.optInt("ts"));
                    message.setUserType(2);
                    message.setStatus(1);
                    newMessageArray.add(message);
                }
                // Sorts oldest first: ts 100 comes before ts 200. The batch is then appended after
                // all existing messages.
                sortByTime(newMessageArray);
                // Returned entries are not checked against messages already held, so an entry
                // returned by two loads is added twice.
                messages.addAll(newMessageArray);
                refreshList(messages.toArray());

                //加载之后保存到本地
                for (int j = 0; j < newMessageArray.size(); j++) {
                    // Each reply is saved to the store after it is displayed.
                    messageStore.saveMessage(newMessageArray.get(j));
                }
            }

            @Override
            public void onError(int errCode) {
                super.onError(errCode);
            }
        });
        request.getFeedbackList();
    }

    public void sendMessage(final String message) {
        final FeedbackMessage baseMessage = new FeedbackMessage();
        baseMessage.setId(-1);
        baseMessage.setContent(message);
        // The current time is cast to int before it is stored as ts.
        baseMessage.setTs((int) TimeUtils.currentTime());
        baseMessage.setUserType(1);
        if (accountPattern == 0) {
            showWaitingDialog(getString(R.string.sending), false);
            // On this path the dialog opens before execute; success handling runs in onNext, and
            // onCompleted does nothing.
            feedbackUseCase.execute(new Subscriber<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    onSaved(aBoolean);
                }

                @Override
                public void onError(Throwable throwable) {
                    hideWaiting();
                    showSendError(message);
                }

                @Override
                public void onCompleted() {

                }

                public void onSaved(Boolean aBoolean) {
                    hideWaiting();
                    baseMessage.setStatus(1);
                    messageStore.saveMessage(baseMessage);
                    messages.add(baseMessage);
                    refreshList(messages.toArray());
                    showSentDialog();
                }
            }, new SendFeedbackUseCase.UploadParams(message, "text"));
        } else {
            // On this path the dialog opens in onStart, when the request begins.
            ApiRequest request = new ApiRequest(new JsonResponseCallback(this) {
                @Override
                public void onStart() {
                    showWaitingDialog(getString(R.string.sending), false);
                    super.onStart();
                }

                @Override
                public void onSuccess(final JSONObject object) throws JSONException {
                    hideWaiting();
                    baseMessage.setStatus(1);
                    messageStore.saveMessage(baseMessage);
                    messages.add(baseMessage);
                    refreshList(messages.toArray());
                    showSentDialog();
                }

                @Override
                public void onError(int errCode) {
                    hideWaiting();
                    // Passing the text lets OK on the error dialog put it back into the input.
                    showSendError(message);
                }
            });
            request.sendFeedback(message, "text");
        }

    }

    public boolean isInputEmpty() {
        // A null field or null text also counts as empty.
        return (inputEditText == null || inputEditText.getText() == null || inputEditText.getText().length() <= 0);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses whichever view has focus; when no view has focus, the keyboard is left as it is.
        if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_feedback_layout;
    }

    /**
     * Reorders, in place, only the batch passed in.
     */
    private void sortByTime(final Vector<FeedbackMessage> messages) {
        Collections.sort(messages, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByTime((FeedbackMessage) lhs, (FeedbackMessage) rhs);
            }

            public int compareByTime(FeedbackMessage o1, FeedbackMessage o2) {
                // The comparator subtracts timestamps, so a smaller (older) ts sorts first.
                return o1.getTs() - o2.getTs();
            }
        });
    }

    private void showSentDialog() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // ALWAYS_HIDDEN keeps the keyboard closed when the dialog closes; showSendError sets
        // ALWAYS_VISIBLE instead so the user can edit the text again.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (inputEditText.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(R.string.setting_feedback_ok);
        dialog.setPositiveButton(R.string.ok, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        // A Dialog is shown through VdsAgent.showDialog; show() is only the fallback for other
        // types.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    private void showSendError(final String message) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(R.string.setting_feedback_error_tips);

        dialog.setPositiveButton(R.string.ok, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                // Null for photo failures, so only failed text is put back.
                if (message != null) {
                    inputEditText.setText(message);
                }
                dialog.dismiss();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    public void showCancelableWaiting(String message) {
        showWaitingDialog(message, true);
    }

    public void showWaitingDialog(String message, boolean cancelable) {
        LogUtils.debug("showWaiting message = {} cancelable = {}", message, cancelable);

        // Dismissing the old dialog first keeps only one on screen; if the activity is finishing
        // or destroyed, the method stops here with waitingDialog set to null.
        hideWaiting();
        if (!isActivityAlive()) {
            return;
        }
        waitingDialog = LoadingDialog.create(this);
        waitingDialog.setCancelable(cancelable); // 点击返回是否可以取消
        if (message != null) {
            waitingDialog.setMessage(message);
        }
        // A new dialog is not showing yet, so this check normally passes; the second liveness
        // check guards the show call.
        if (!waitingDialog.isShowing()) {
            if (isActivityAlive()) {
                LoadingDialog dialog = waitingDialog;
                if (!(dialog instanceof Dialog)) {
                    dialog.show();
                } else {
                    VdsAgent.showDialog((Dialog) dialog);
                }
            }
        }
    }


    public void hideWaiting() {
        LogUtils.debug("hideWaiting");

        if (isActivityAlive()) {
            if (waitingDialog != null) {
                if (waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
            }
        }
        // Cleared even when the activity is gone, so later calls never touch a dead dialog.
        waitingDialog = null;
    }

    protected boolean isActivityAlive() {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); on older versions isFinishing
        // alone decides.
        return !isFinishing() && ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && !isDestroyed()));
    }
}
