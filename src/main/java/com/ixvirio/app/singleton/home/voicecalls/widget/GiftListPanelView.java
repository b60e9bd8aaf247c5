/*
 * Shows a gift picker: pages of gifts in a four-column grid inside a ViewPager with a page
 * indicator, the wallet balance and a recharge button. setGifts splits the list into pages of
 * eight and installs a new pager adapter. Each page the pager creates is a RecyclerView and is
 * tracked in mPageRecyclers until the pager destroys it, so notifyDataChanged can refresh every
 * live page. While attached to a window the panel observes AccountManager and rewrites the balance
 * on wallet changes. Gift taps go to the click listener held by each page's adapter, and recharge
 * taps go to the recharge listener.
 */
package com.ixvirio.app.singleton.home.voicecalls.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.notification.CallEvent;
import com.ixvirio.app.domain.model.notification.WalletInfo;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.view.widget.PagerIndicatorView;

import java.util.LinkedList;
import java.util.List;

public class GiftListPanelView extends LinearLayout implements AccountManager.AccountObserver {

    @BindView(R.id.piv_pager) PagerIndicatorView mPivPager;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.tv_account_balance) TextView mTvAccountBalance;

    /**
     * Pages that currently exist. It is first created in setGifts, so notifyDataChanged needs
     * setGifts to have run.
     */
    private List<RecyclerView> mPageRecyclers;
    /**
     * Handed to each page's adapter when the page is created, so set it before pages are built.
     */
    private OnGiftClickListener mItemClickListener;
    private OnRechargeListener mRechargeListener;
    /**
     * Eight items fill two rows of the four-column grid.
     */
    private int mItemsPerPage = 8;

    public GiftListPanelView(Context context) {
        this(context, null);
    }

    public GiftListPanelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftListPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Builds the panel and fills its pages at once.
     */
    public GiftListPanelView(@NonNull List<CallEvent> giftItems, Context context) {
        this(context);

        setGifts(giftItems);
    }

    private void init(Context context) {
        // Inflates into this layout itself, so the views below exist before binding; the indicator
        // is then tied to the pager.
        inflate(context, R.layout.view_gift_list_panel, this);

        ButterKnife.bind(this, this);
        this.mPivPager.setWithViewPager(this.mViewPager);
    }

    @OnClick(R.id.btn_recharge)
    protected void onRechargeBtnClick() {
        if (mRechargeListener != null) {
            mRechargeListener.onRecharge();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observing only while attached keeps a detached panel from being updated or kept
        // registered.
        AccountManager.addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AccountManager.removeObserver(this);
    }

    @Override
    public void onAccountChanged(Account account) {

    }

    /**
     * 刷新钱包余额
     */
    @Override
    public void onWalletChanged(WalletInfo wallet) {
        setWalletInfo(wallet);
    }

    public void setGifts(@NonNull List<CallEvent> items) {
        // Every call replaces the adapter and starts a new page list, so pages from the previous
        // list are no longer tracked.
        int pageCount = this.getPageCount(items.size());

        this.mPageRecyclers = new LinkedList<>();
        this.mViewPager.setAdapter(new GiftListPanelView.GiftPagerAdapter(items, pageCount));
    }

    public void setWalletInfo(@NonNull WalletInfo info) {
        // The balance view is checked for null before use; the balance is shown as its plain
        // string value.
        if (this.mTvAccountBalance != null) {
            this.mTvAccountBalance.setText(String.valueOf(info.getBalance()));
        }
    }

    private int getPageCount(int itemCount) {
        // Rounds up: 8 items give 1 page, 9 give 2, 0 give 0.
        if (itemCount % this.mItemsPerPage == 0) {
            return itemCount / this.mItemsPerPage;
        } else {
            return itemCount / this.mItemsPerPage + 1;
        }
    }

    public void setOnItemClickListener(GiftListPanelView.OnGiftClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnRechargeListener(OnRechargeListener listener) {
        this.mRechargeListener = listener;
    }

    public void notifyDataChanged() {
        // Refreshes only pages currently held by the pager; pages created later already get the
        // current items.
        for (RecyclerView recyclerView : this.mPageRecyclers) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private class GiftPagerAdapter extends PagerAdapter {
        private final List<CallEvent> mItems;
        private int mPageCount;

        private GiftPagerAdapter(@NonNull List<CallEvent> items, int pageCount) {
            this.mItems = items;
            this.mPageCount = pageCount;
        }

        @Override
        public int getCount() {
            return this.mPageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Context context = container.getContext();
            // Each page is a new grid; it is added to the tracking list before being returned to
            // the pager.
            RecyclerView recyclerView = new RecyclerView(context);
            mPageRecyclers.add(recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.setHasFixedSize(true);
            List<CallEvent> pageItems;

            // Eight items or fewer fit on one page, so the whole list is used as is.
            if (this.mItems.size() <= mItemsPerPage) {
                pageItems = this.mItems;
            } else {
                // Page 1 of a 10-item list starts at 8, and the end is capped at 10, so it holds
                // two gifts.
                int subStart = position * mItemsPerPage;
                // the last page may hold fewer items than a full page
                pageItems = this.mItems.subList(subStart, Math.min(subStart + mItemsPerPage, this.mItems.size()));
            }

            // The page adapter gets the click listener as it is at this moment.
            recyclerView.setAdapter(new GiftsAdapter(context, pageItems, mItemClickListener));
            container.addView(recyclerView);

            // The page view itself is the key object, which isViewFromObject compares by identity.
            return recyclerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager removes the view here, and the recycler leaves mPageRecyclers.
            container.removeView((View)object);
            mPageRecyclers.remove(object);
        }
    }

    public interface OnGiftClickListener {
        void onGiftClick(CallEvent giftItem);

        /**
         * Part of the listener contract; the panel itself never calls it.
         */
        boolean isSelectable();
    }

    public interface OnRechargeListener {
        void onRecharge();
    }
}
