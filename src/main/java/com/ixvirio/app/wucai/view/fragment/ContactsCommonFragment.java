/*
 * Shows a contacts screen whose search bar looks up the typed text and lists matches in two
 * groups: a single remote result from the presenter, followed by cached friends that match exactly
 * or by substring. Typing switches the layout between an idle mode and a search mode and posts
 * tab-visibility events. The search key calls search(), which clears the list and asks the
 * presenter. Its success and failure callbacks both end in searchMyFriend(), which appends cached
 * friends and chooses between the list and a hint text. Row buttons send or cancel a friend
 * request through the same presenter, and searchList is shared by the adapter and every callback.
 */
package com.ixvirio.app.wucai.view.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.utils.extras.KeyboardUtils;
import com.ixvirio.app.wucai.adapter.SearchUserAdapter;
import com.ixvirio.app.wucai.event.PersonActionEvent;
import com.ixvirio.app.wucai.event.TabVisibleEvent;
import com.ixvirio.app.wucai.presenter.SearchUserPresenter;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;
import com.ixvirio.app.wucai.repository.entity.profile.PersonalProfileEntity;
import com.ixvirio.app.wucai.utils.ContactsHelper;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.SearchUserView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录
 *
 */
public class ContactsCommonFragment extends BaseFragment implements SearchUserView , PersonActionEvent {
    /**
     * 搜索栏
     */
    private ConstraintLayout clSearch;
    /**
     * 输入框
     */
    private EditText etSearch;
    /**
     * 删除按钮
     */
    private ImageView ivDelete;
    /**
     * 取消
     */
    private TextView tvCancel;
    /**
     * 搜索中
     */
    private ProgressBar progressBar;
    /**
     * 搜索结果提示
     */
    private TextView tvSearchResult;
    /**
     * 搜索结果列表
     */
    private RecyclerView rvSearch;
    /**
     * 父容器
     */
    private View llParent;
    /**
     * 搜索用户及发送好友请求
     */
    private SearchUserPresenter searchPresenter;
    /**
     * 搜索结果适配器
     */
    private SearchUserAdapter searchUserAdapter;

    /**
     * 搜索结果集合
     */
    private final List<FriendListEntity.FriendInfo> searchList = new ArrayList<>();

    /**
     * 最近一次发送的搜索内容
     */
    private String searchName = "";

    @Override
    protected View createView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflates without attaching to the container, because the fragment attaches the returned
        // view itself before onViewCreated runs.
        return layoutInflater.inflate(R.layout.fragment_common_contacts, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views and the adapter are set up before bindListener(), because the listeners it
        // installs use these fields and register child ids on the adapter.
        super.onViewCreated(view, savedInstanceState);
        llParent = view.findViewById(R.id.ll_parent);
        clSearch = view.findViewById(R.id.cl_search);
        etSearch = view.findViewById(R.id.et_search);
        ivDelete = view.findViewById(R.id.iv_delete);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSearchResult = view.findViewById(R.id.tv_search_result);
        // The movement method lets the ClickableSpan retry text built in searchMyFriend() receive
        // taps, and the transparent highlight hides the tap highlight.
        tvSearchResult.setMovementMethod(LinkMovementMethod.getInstance());
        tvSearchResult.setHighlightColor(Color.TRANSPARENT);
        progressBar = view.findViewById(R.id.progress_bar);
        rvSearch = view.findViewById(R.id.rv_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false));
        // The adapter is built over searchList, and every later change to that list is followed by
        // a notify call so the rows match the list.
        searchUserAdapter = new SearchUserAdapter(searchList);
        rvSearch.setAdapter(searchUserAdapter);
        bindListener();
        searchPresenter = new SearchUserPresenter();
        // Results and friend-request outcomes come back through this fragment's SearchUserView
        // methods.
        searchPresenter.setView(this);
        // Registering lets personAction() receive events; onDestroy undoes it.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    private void bindListener() {
        // 绑定输入框搜索键监听
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed, and it returns true even for empty text so
                // nothing else handles that key; any other action returns false and keeps its
                // default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String name = etSearch.getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        // 通知搜索
                        search(name);
                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // A press or drag on the box shows the cancel button, and returning false still
                // lets the EditText place the cursor and open the keyboard.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    etSearch.setFocusable(true);
                    tvCancel.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        /**
         * 输入框内容变化
         */
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text means idle mode: results are cleared, the tabs shown, the 15dp bottom
                // padding restored and the parent shrunk to wrap_content; any text switches to
                // search mode with no padding and a full-height parent.
                if (editable.length() == 0) {
                    //  搜索框无数据: 清空搜索结果
                    searchList.clear();
                    // 显示TabBottom
                    EventBus.postMain(TabVisibleEvent.class).tabVisible(View.VISIBLE);
                    // dp2px converts 15dp into pixels for the current screen density.
                    llParent.setPadding(0, 0, 0, SizeUtils.dp2px(15.0f));
                    // 隐藏搜索结果列表
                    rvSearch.setVisibility(View.GONE);
                    searchUserAdapter.notifyDataSetChanged();
                    // 隐藏搜索结果提示
                    tvSearchResult.setVisibility(View.GONE);
                    // 隐藏删除按钮
                    ivDelete.setVisibility(View.GONE);
                    llParent.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    // 搜索框有数据
                    llParent.setPadding(0, 0, 0, 0);
                    // 隐藏TabBottom
                    EventBus.postMain(TabVisibleEvent.class).tabVisible(View.GONE);
                    // 显示删除按钮
                    ivDelete.setVisibility(View.VISIBLE);
                    // match_parent height lets the results area fill the screen while searching;
                    // the idle branch swaps back to wrap_content.
                    llParent.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                }
            }
        });
        // Clearing the text fires afterTextChanged with empty text, which does the list and tab
        // reset, so this listener only needs to hide the hint as well.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除输入框文本
                etSearch.getText().clear();
                // 隐藏搜索结果提示
                tvSearchResult.setVisibility(View.GONE);
            }
        });
        // Performs the idle reset directly, then also closes the keyboard and moves focus from the
        // box to the search bar so the cancel button stays hidden.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // 清空搜索结果
                searchList.clear();
                searchUserAdapter.notifyDataSetChanged();
                llParent.setPadding(0, 0, 0, SizeUtils.dp2px(15.0f));
                // 显示TabBottom
                EventBus.postMain(TabVisibleEvent.class).tabVisible(View.VISIBLE);
                // 隐藏搜索结果列表
                rvSearch.setVisibility(View.GONE);
                // 隐藏搜索结果提示
                tvSearchResult.setVisibility(View.GONE);
                // 取消控件隐藏
                tvCancel.setVisibility(View.GONE);
                // 清空输入框
                etSearch.getText().clear();
                // 关闭键盘
                KeyboardUtils.closeSoftKeyboard(etSearch);
                // 取消按钮清除焦点
                tvCancel.clearFocus();
                // 搜索栏获取焦点
                clSearch.requestFocus();
                tvCancel.setFocusable(false);
            }
        });
        // Child clicks reach onItemChildClick only for ids registered here; these ids refer to
        // views inside each result row.
        searchUserAdapter.addChildClickViewIds(R.id.iv_delete, R.id.tv_add, R.id.tv_msg);
        searchUserAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The checks are independent, but a view has one id, so at most one branch runs
                // per click.
                if (view.getId() == R.id.iv_delete) {
                    showCancelRequestDialog(i);
                }
                if (view.getId() == R.id.tv_add) {
                    // The row shows loading before the request goes out. Type 0 sends a request,
                    // and the position travels with it so the callback can find the row again.
                    searchList.get(i).setLoad(true);
                    searchUserAdapter.notifyItemChanged(i);
                    searchPresenter.friendRequestDo(searchList.get(i).getUid(), 0, i);
                }
                if (view.getId() == R.id.tv_msg) {
                    WCHelper.gotoPersonGarden(searchList.get(i).getUid());
                }
            }
        });
        searchUserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // 跳转用户主页
                WCHelper.jumpToPersonalIndex(getContext(), searchList.get(i).getUid(), 1);
            }
        });
    }

    /**
     * 搜索
     *
     * @param name 用户名
     */
    private void search(String name) {
        // 关闭软键盘
        KeyboardUtils.closeSoftKeyboard(etSearch);
        // 搜索中
        progressBar.setVisibility(View.VISIBLE);
        // 隐藏搜索结果提示
        tvSearchResult.setVisibility(View.GONE);
        // 清空搜索结果
        searchList.clear();
        // Clearing before the request means both callbacks append to an empty list, so results
        // from an earlier search never mix in.
        searchUserAdapter.notifyDataSetChanged();
        // The lowercased text is kept in searchName so searchMyFriend() compares against what was
        // sent, not what the box holds when the answer arrives; for example "Amy" is stored as
        // "amy".
        searchName = name.toLowerCase(Locale.getDefault());
        //发送搜索请求
        searchPresenter.searchUser(searchName);
    }

    @Override
    public void searchUserSuc(FriendListEntity.FriendInfo friendInfo) {
        // 搜索结束
        progressBar.setVisibility(View.GONE);
        // A null result or a uid of 0 counts as no remote match; otherwise a group title row and
        // the user, marked as not a friend, go first in the list.
        if (friendInfo != null && friendInfo.getUid() != 0) {
            // 分组标题
            searchList.add(new FriendListEntity.FriendInfo("\u4f60\u53ef\u80fd\u8ba4\u8bc6\u7684\u4eba", true));
            // 标记为非好友
            friendInfo.setFriend(false);
            searchList.add(friendInfo);
        }
        // 搜索好友
        searchMyFriend(true);
    }

    @Override
    public void searchUserFail(RequestError requestError) {
        // 搜索结束
        progressBar.setVisibility(View.GONE);
        // 搜索好友
        searchMyFriend(false);
    }

    @Override
    public void friendRequestCallSuc(long uid, final int type, int position) {
        // The list may have been cleared or refilled by a newer search while the request was
        // pending, so a callback is applied only when its position is in range and still holds the
        // same uid.
        if (position < 0 || position >= searchList.size() || searchList.get(position).getUid() != uid) {
            return;
        }
        // Type 0 (send) sets status 1, and any other type (cancel) sets status 0, before loading
        // is switched off.
        if (type == 0) {
            searchList.get(position).setStatus(1);
        } else {
            searchList.get(position).setStatus(0);
        }
        searchList.get(position).setLoad(false);
        searchUserAdapter.notifyItemChanged(position);
    }

    /**
     * 发送/取消好友请求失败
     *
     * @param uid            uid
     * @param type           请求类型 0/1 = 发送/取消
     * @param requestAdapter 列表位置
     * @param throwable      错误详情
     */
    @Override
    public void friendRequestCallFail(long uid, final int type, final int requestAdapter, Throwable throwable) {
        // Loading is cleared only on the row that still holds this uid, by the same rule as the
        // success callback.
        if (requestAdapter >= 0 && requestAdapter < searchList.size() && searchList.get(requestAdapter).getUid() == uid) {
            searchList.get(requestAdapter).setLoad(false);
            searchUserAdapter.notifyItemChanged(requestAdapter);
        }
        // For a forbidden account the loading state is still cleared above, but no dialog follows.
        if (ProfileHelper.checkUserIsForbid(throwable)) {//账号被封，不弹窗
            return;
        }
        // A dialog is shown only when the row still holds this uid and has a nickname to name in it.
        if (searchList != null && searchList.size() > requestAdapter && searchList.get(requestAdapter).getUid() == uid && !TextUtils.isEmpty(searchList.get(requestAdapter).getNickname())) {
            WCHelper.friendResponseDialogLogic(searchList.get(requestAdapter).getNickname(), throwable);
        }
    }

    /**
     * 搜索好友
     *
     * @param isSuccess 是否搜索成功
     */
    private void searchMyFriend(boolean isSuccess) {
        // If the box was emptied while the request was in flight, every appended result is dropped
        // and no hint is shown.
        if (etSearch.getText().length() == 0) {
            searchList.clear();
            searchUserAdapter.notifyDataSetChanged();
            return;
        }
        // Uses the text that was sent, lowercased with the same default locale as search() so
        // both sides compare alike.
        String name = searchName;

        List<FriendListEntity.FriendInfo> friendList = ContactsHelper.getFriendListByCache();
        int number = -1;
        FriendListEntity.FriendInfo findFriend = null;
        boolean isMyFriend = false;
        // The first pass takes only the first friend whose nickname, username or old username
        // equals the search text after lowercasing, and records its index in number.
        for (int i = 0; i < friendList.size(); i++) {
            // 全匹配: 昵称 / 用户名 / 旧用户名
            if (name.equals(friendList.get(i).getNickname().toLowerCase(Locale.getDefault()))
                    || name.equals(friendList.get(i).getUsername().toLowerCase(Locale.getDefault()))
                    || name.equals(friendList.get(i).getOld_username().toLowerCase(Locale.getDefault()))) {
                findFriend = friendList.get(i);
                findFriend.setFriend(true);
                number = i;
                isMyFriend = true;
                searchList.add(new FriendListEntity.FriendInfo("\u6211\u7684\u597d\u53cb", true));
                searchList.add(findFriend);
                break;
            }
        }
        // The second pass adds substring matches in cache order, skipping index number so the
        // exact match is not listed twice, and adds the group title only if the first pass did
        // not. Example: search "li" over Li, Lily, Bob gives title, Li, Lily; over Lily, Li gives
        // title, Li, Lily, with the exact match always first.
        for (int i = 0; i < friendList.size(); i++) {
            // 包含匹配, 跳过已全匹配的好友
            if ((friendList.get(i).getNickname().toLowerCase(Locale.getDefault()).contains(name)
                    || friendList.get(i).getUsername().toLowerCase(Locale.getDefault()).contains(name)
                    || friendList.get(i).getOld_username().toLowerCase(Locale.getDefault()).contains(name))
                    && i != number) {
                if (!isMyFriend) {
                    searchList.add(new FriendListEntity.FriendInfo("\u6211\u7684\u597d\u53cb", true));
                    isMyFriend = true;
                }
                FriendListEntity.FriendInfo listInfo = friendList.get(i);
                listInfo.setFriend(true);
                searchList.add(listInfo);
            }
        }
        searchUserAdapter.notifyDataSetChanged();
        // An empty list here means neither the remote search nor the friend cache produced
        // anything.
        if (searchList.size() == 0) {
            // 隐藏搜索结果列表
            rvSearch.setVisibility(View.GONE);
            // 显示搜索结果提示
            tvSearchResult.setVisibility(View.VISIBLE);
            if (isSuccess) {
                tvSearchResult.setText("\u554a~\u6ca1\u6709\u627e\u5230\u76f8\u5173\u7ed3\u679c");
            } else {
                // The span covers characters 5 to 9, end exclusive, so only that part of the text
                // is clickable.
                SpannableString string = new SpannableString("\u8bf7\u6c42\u8d85\u65f6\uff0c\u70b9\u51fb\u91cd\u8bd5");
                string.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Retry re-reads the box's current text and runs the whole search again.
                        search(etSearch.getText().toString());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        // Draws the link part in a fixed color without the default underline.
                        textPaint.setColor(Color.parseColor("#7D90A9"));
                        textPaint.setUnderlineText(false);
                    }
                }, 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvSearchResult.setText(string);
            }
        } else {
            // 显示搜索结果列表
            rvSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示取消请求对话框
     *
     * @param position 列表位置
     */
    private void showCancelRequestDialog(final int position) {
        // Cancel only dismisses. Confirm marks the row as loading and sends type 1 with the same
        // position, which friendRequestCallSuc() turns into status 0.
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("\u53d6\u6d88");
        confirmDialog.setConfirmText("\u5220\u9664");
        confirmDialog.setConfirmTextColor(Color.parseColor("#F95151"));
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                searchList.get(position).setLoad(true);
                searchUserAdapter.notifyItemChanged(position);
                searchPresenter.friendRequestDo(searchList.get(position).getUid(), 1, position);
            }
        });
        // The title is built from the row's nickname when the dialog opens.
        confirmDialog.setTitle("\u786e\u5b9a\u8981\u5220\u9664\u53d1\u7ed9" + searchList.get(position).getNickname() + "\u7684\u597d\u53cb\u8bf7\u6c42\uff1f");
        confirmDialog.show();
    }

    /**
     * 个人中心操作回调
     *
     * @param action  操作类型
     * @param extra   附加参数
     * @param profile 个人中心对象
     */
    @Override
    public void personAction(int action, int extra, PersonalProfileEntity profile) {
        // 操作类型为1时重新搜索, 刷新搜索结果
        if (action == 1 && profile != null) {
            // Only action 1 with a profile re-runs the search, using the box's current text; empty
            // text leaves the current results as they are.
            String name = etSearch.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                // 通知搜索
                search(name);
            }
        }
    }
}
