/*
 * Builds the account entry screen with login, register and about buttons plus a terms line whose
 * two clickable spans open agreement pages through the router. createView inflates the layout,
 * wires the buttons to the shared customClickListener from the base class, and hands this fragment
 * as the LoginView to a RegisterPresenter built over remote and local data sources. onClick then
 * routes each tap by view id. showLoading builds one TipDialog on first use, hideLoading only
 * hides it, and onDestroy dismisses it and drops it.
 */
package com.dorrotro.feature.account.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.presenter.RegisterPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;

public class RegisterFragment extends BaseMoreFragment implements LoginView {
    /**
     * Created on the first showLoading and reused after that. hideLoading only hides it, so the
     * next showLoading shows the same instance.
     */
    private TipDialog hintDialog;
    private View viewLogin;
    private View viewRegister;
    private View viewInfo;
    private RegisterPresenter presenter;
    /**
     * Kept as a field because both spans' updateDrawState read its context for the link colour.
     */
    private TextView tv_note;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_* attributes from the XML are not applied
        // here.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.account_fragment_register, null);

        tv_note = view.findViewById(R.id.tv_note);
        // Must run after tv_note is assigned, because the spans' draw callbacks read tv_note.
        showProtocolPolicy(tv_note);

        // Top padding equal to the status bar height keeps the content below the status bar when
        // the window draws under it.
        view.findViewById(R.id.rl_content).setPadding(0, StatusBarUtil.getStatusBarHeight(view.getContext()), 0, 0);

        viewLogin = view.findViewById(R.id.bt_login);
        viewRegister = view.findViewById(R.id.bt_register);
        viewInfo = view.findViewById(R.id.iv_info);
        viewLogin.setOnClickListener(customClickListener);
        viewRegister.setOnClickListener(customClickListener);
        viewInfo.setOnClickListener(customClickListener);

        // The about button is forced visible for any build type other than "release". In release
        // it keeps the visibility the layout gives it.
        if (!AppTools.getBuildType().equals("release")) {
            viewInfo.setVisibility(View.VISIBLE);
        }

        presenter = new RegisterPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
        // The note gets the shared listener too, but onClick has no branch for its id, so a tap
        // outside the spans only reaches the log line.
        view.findViewById(R.id.tv_note).setOnClickListener(customClickListener);
        return view;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("v:{}", v);
        int id = v.getId();
        //登录
        if (id == R.id.bt_login) {
            LogUtil.d("登录");
            nextPage(true);
            //注册
        } else if (id == R.id.bt_register) {
            LogUtil.d("注册");
            Bundle bundle = new Bundle();
            // The key is spelled "verity_type" exactly as here, and any reader of this bundle must
            // use the same spelling.
            bundle.putInt("verity_type", AccountConstant.VERIFY_TYPE_REGISTER);
            nextPage(PhoneFragment.class, true, bundle);
            //关于
        } else if (id == R.id.iv_info) {
            LogUtil.d("关于");
            // Adds the NEW_TASK flag before starting; the left button type 1 is passed to the
            // about screen as is.
            Router.Wucai.createAboutActivityStation()
                    .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setLeftButtonType(1)
                    .start(getLifecycleActivity());
        }
    }

    @Override
    public void login(Account account) {

    }

    @Override
    public void showFaildDialog() {

    }


    @Override
    public void showLoading() {
        // The dialog is built only while an activity is attached, and later calls reuse it.
        if (hintDialog == null) {
            if (getLifecycleActivity() != null) {
                hintDialog = new TipDialog.Builder(getLifecycleActivity()).setIconType(1).create();
            }
        }
        // Skips showing while the activity is finishing, since a dialog cannot be shown on a
        // window that is going away.
        if (getLifecycleActivity() != null) {
            if (!getLifecycleActivity().isFinishing()) {
                hintDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (hintDialog != null) {
            if (getLifecycleActivity() != null) {
                if (!getLifecycleActivity().isFinishing()) {
                    hintDialog.hide();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses rather than hides so the dialog's window goes away with the fragment. Nulling
        // the field lets a later showLoading build a fresh one.
        if (hintDialog != null) {
            hintDialog.dismiss();
            hintDialog = null;
        }
        super.onDestroy();
    }

    /**
     * this method is show "已阅读并同意xxx与xxx"
     *
     * @param textView the textview which need show text
     */
    protected void showProtocolPolicy(
            TextView textView) {
        // Span offsets index into the resource string and the end is exclusive. The first link
        // covers characters 7 to 10 and the second covers 12 to 15, so character 11 between them
        // stays plain. Changing the string's wording means moving these offsets.
        SpannableString spannableString = new SpannableString(getString(R.string.account_protocol_policy));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A URI stored under "agreement" in app preferences wins; the literal is used only
                // when none is stored.
                String uri = SPTools.getAppSP().getString("agreement",
                        "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fstatics.docs.example%2Fagreement%2Fv2%2Fuser_agreement.html%22%7D");
                toTheWebViewPage(getString(R.string.account_login_note_title), uri);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Calling super first keeps the default link styling. The colour and underline are
                // then overridden, so the link shows in the account colour with no underline.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(tv_note.getContext(), R.color.account_register_protocol_policy));
                ds.setUnderlineText(false);
            }
        }, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Same lookup as the first span, but under the "privacy" key with its own default.
                String uri = SPTools.getAppSP().getString("privacy",
                        "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fstatics.docs.example%2Fagreement%2Fv2%2Fprivacy_policy.html%22%7D");
                toTheWebViewPage(getString(R.string.account_policy), uri);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(tv_note.getContext(), R.color.account_register_protocol_policy));
                ds.setUnderlineText(false);
            }
        }, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        avoidHintColor(textView);
        // Alpha 00 in #00ffffff makes the press highlight fully transparent, so tapping a link
        // shows no background flash.
        textView.setHighlightColor(Color.parseColor("#00ffffff"));
        // LinkMovementMethod routes touches to the ClickableSpans; without it the spans draw but
        // never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Make the TextView's highlight color transparent
     *
     * @param tv the TextView
     */
    private void avoidHintColor(
            View tv) {
        // Only TextViews take a highlight colour, so any other view is left alone. It needs an
        // attached activity to read the resources.
        if (tv instanceof TextView) {
            ((TextView) tv).setHighlightColor(getLifecycleActivity().getResources().getColor(android.R.color.transparent));
        }
    }

    private void toTheWebViewPage(
            String locateHtmlRelativePath, String uri) {
        // Any exception from building or starting the route is caught and printed, so a malformed
        // stored URI leaves the user on this screen.
        try {
            Router.createStationWithUri(uri).start(getLifecycleActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
