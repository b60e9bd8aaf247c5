/*
 * Bottom sheet that sells a card allowing the family to be renamed. From the family details it
 * takes the first product in the chief info, builds a PayModel tagged with a fixed pay-logic key
 * and shows the price. Tapping the product dismisses the sheet and checks the account's forbid
 * status, and PayDialog opens with that model only when the check succeeds. Cancel only dismisses.
 */
package com.ixvirio.app.wucai.dialog.contacts;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.dialog.PayDialog;
import com.ixvirio.app.wucai.repository.entity.family.FamilyDetailsEntity;
import com.ixvirio.app.wucai.repository.entity.pay.PayModel;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;

/**
 * Description :
 *
 * @function 设置家族名称次购买
 */
public class FamilySetNameTimeBuyDialog extends BottomPopupView {
    private View vTop;
    private TextView tvTitle;
    private TextView tvDesc;
    private View vLine;
    private FrameLayout flProduct;
    private TextView tvProduct;
    private FrameLayout flCancel;

    /**
     * Supplied by the caller; initData reads only the product list in its chief info.
     */
    private FamilyDetailsEntity detailsEntity;
    /**
     * Built in initData from the first product and handed to PayDialog when the product row is
     * tapped.
     */
    private PayModel payModel;

    public FamilySetNameTimeBuyDialog(@NonNull Context context, FamilyDetailsEntity detailsEntity) {
        super(context);
        this.detailsEntity = detailsEntity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_family_set_name_time_buy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
        bindListen();
    }

    private void initView() {
        vTop = findViewById(R.id.v_top);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        vLine = findViewById(R.id.v_line);
        flProduct = findViewById(R.id.fl_product);
        tvProduct = findViewById(R.id.tv_product);
        flCancel = findViewById(R.id.fl_cancel);
    }

    private void initData() {
        // Each level is checked for null, and the list for emptiness, before get(0); if any check
        // fails, no PayModel is built and the product label keeps its layout text.
        if (detailsEntity.getChief_info() != null &&
                detailsEntity.getChief_info().getProducts() != null &&
                detailsEntity.getChief_info().getProducts().size() > 0) {
            FamilyDetailsEntity.ChiefInfo.Products products = detailsEntity.getChief_info().getProducts().get(0);
            // Only the first product in the list is used. The last argument is a fixed string that
            // identifies this purchase flow, and it is passed along with the module, product,
            // price and channel.
            payModel = new PayModel(products.getModule(), products.getProduct(), products.getPrice(), products.getChannel(), "pay_logic_for_family_set_name");
            // The price is appended after the yuan sign exactly as PayModel returns it, so a price
            // of 6 ends the label with ¥6.
            tvProduct.setText("家族改名卡 ¥" + payModel.getPrice());
        }
    }

    private void bindListen() {
        flCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        flProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A fresh repository, with its remote and local data sources, is built on each tap
                // rather than kept in a field.
                AccountRepository accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
                // Payment goes ahead only when the forbid-status check succeeds; the string result
                // itself is not used.
                accountRepository.checkUserForbidStatus(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // Opened inside onNext, so PayDialog appears only after the status check
                        // has returned successfully.
                        new XPopup.Builder(getContext())
                                .hasStatusBarShadow(false)
                                .asCustom(new PayDialog(getContext(), payModel))
                                .show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When ProfileHelper.checkUserIsForbid returns true, the method returns
                        // without reaching the general handler; any other error goes to
                        // WCHelper.commonRequestErr.
                        if (ProfileHelper.checkUserIsForbid(e)) return;
                        WCHelper.commonRequestErr(getContext(), true, 0, e);
                    }
                });
            }
        });
    }
}
