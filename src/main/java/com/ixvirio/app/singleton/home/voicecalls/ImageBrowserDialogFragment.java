/*
 * Shows a list of images full screen in a dialog, one per page, with a dot indicator. It animates
 * them in and out with transitions configured by the host. The host activity, or failing that the
 * parent fragment, must supply the transition configuration, which the pager adapter uses along
 * with the start position and view holder class from the arguments. The fragment receives the
 * adapter's transition events, forwards them to an optional callback, and dismisses itself once an
 * outgoing transition ends. The back key starts that outgoing transition on the current page
 * instead of closing the dialog at once.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.ui.component.view.widget.IndicatorBuilder;
import com.ixvirio.app.ui.component.view.widget.QMUIViewPager;
import com.ixvirio.app.ui.component.view.widget.ViewPagerIndicator;
import com.ixvirio.app.ui.component.view.zoomable.ZoomableDraweeView;
import com.ixvirio.app.ui.component.view.zoomable.photosui.DefaultImageViewHolder;
import com.ixvirio.app.ui.component.view.zoomable.photosui.ImagePagerAdapter;
import com.ixvirio.app.ui.component.view.zoomable.photosui.ImageViewHolder;
import com.ixvirio.app.ui.component.view.zoomable.photosui.TransImageModel;
import com.ixvirio.app.ui.component.view.zoomable.transform.TransMode;
import com.ixvirio.app.ui.component.view.zoomable.transform.TransStateCallback;
import com.ixvirio.app.ui.component.view.zoomable.transition.TransStateListener;
import com.ixvirio.app.ui.component.view.zoomable.transition.ViewTransConfigProvider;
import com.ixvirio.app.utils.extras.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnKeyListener, TransStateListener, TransStateCallback {

    public static final String TAG = "ImageBrowserDialogFragment";

    private static final String ARG_IMAGE_DATA = "arg_image_data";
    private static final String ARG_INIT_POSITION = "arg_init_position";
    private static final String ARG_VIEWHOLDER_CLASS = "arg_viewholder_class";

    private List<TransImageModel> imageList;
    private int initPosition = 0;
    private ViewTransConfigProvider transConfigProvider;
    private ImagePagerAdapter pagerAdapter;
    private QMUIViewPager viewPager;
    private Class<? extends ImageViewHolder> viewHolderClass;
    /**
     * Optional outside listener set through setTransStateCallback; each transition start,
     * transform and end is forwarded to it when set.
     */
    private TransStateCallback transListener;

    public ImageBrowserDialogFragment() {
    }

    /**
     * Uses DefaultImageViewHolder for every page.
     */
    public static ImageBrowserDialogFragment newInstance(@NonNull ArrayList<TransImageModel> imageList,
                                                         int initPosition) {
        return newInstance(imageList, initPosition, DefaultImageViewHolder.class);
    }

    /**
     * Everything goes into the arguments bundle so it survives recreation; the view holder class
     * is stored as Serializable, which Class implements.
     */
    public static ImageBrowserDialogFragment newInstance(@NonNull ArrayList<TransImageModel> imageList,
                                                         int initPosition,
                                                         Class<? extends ImageViewHolder> viewHolderClass) {
        ImageBrowserDialogFragment fragment = new ImageBrowserDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_IMAGE_DATA, imageList);
        args.putInt(ARG_INIT_POSITION, initPosition);
        args.putSerializable(ARG_VIEWHOLDER_CLASS, viewHolderClass);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is checked first, then the parent fragment; if neither implements
        // ViewTransConfigProvider, attaching fails with a RuntimeException.
        if (context instanceof ViewTransConfigProvider) {
            transConfigProvider = (ViewTransConfigProvider) context;
        } else if (getParentFragment() != null && getParentFragment() instanceof ViewTransConfigProvider) {
            transConfigProvider = (ViewTransConfigProvider) getParentFragment();
        } else {
            throw new RuntimeException(context.toString()
                    + " must impl ViewTransConfigProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A title-less translucent theme lets the host show through around the images.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);

        Bundle args = getArguments();
        if (args != null) {
            imageList = args.getParcelableArrayList(ARG_IMAGE_DATA);
            initPosition = args.getInt(ARG_INIT_POSITION);
            viewHolderClass = (Class<? extends ImageViewHolder>) args.getSerializable(ARG_VIEWHOLDER_CLASS);
        }

        if (imageList == null) {
            dismiss();
        }
        // Built here, after onAttach has set transConfigProvider, so the adapter exists before
        // onViewCreated hands it to the pager.
        pagerAdapter = new ImagePagerAdapter(this.imageList, this.transConfigProvider, initPosition, viewHolderClass);
        // Registered as both listener and callback, so transition start, transform and end all
        // pass through this fragment.
        pagerAdapter.setTransStateListener((TransStateListener) this);
        pagerAdapter.setTransStateCallback((TransStateCallback) this);
    }

    public void setTransStateCallback(TransStateCallback callback) {
        this.transListener = callback;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_voice_match_image_browser, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = (QMUIViewPager) view.findViewById(R.id.view_pager);
        ViewPagerIndicator indicator = (ViewPagerIndicator) view.findViewById(R.id.pager_indicator);
        // Looping is enabled only with more than one image, so a single image never wraps around
        // to itself.
        viewPager.setEnableLoop(imageList.size() > 1);
        viewPager.setAdapter(pagerAdapter);
        // initPosition is a zero-based page index; for example 2 opens on the third image.
        viewPager.setCurrentItem(initPosition);

        // Dots are 4 dp in radius and 15 dp apart, with the selected dot white and the others
        // translucent white.
        indicator.setup(IndicatorBuilder.with(view.getContext())
                .setSpacing((float) DensityUtils.dp2px(view.getContext(), 15.0F))
                .setSelectedColorRes(R.color.white)
                .setNormalColor(Color.parseColor("#4CFFFFFF"))
                .setRadius((float) DensityUtils.dp2px(view.getContext(), 4.0F))
                .setStyle(ViewPagerIndicator.IndicatorStyle.Dot.createStyle())
                .build(), viewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The dialog exists by this point, so the key listener is attached here.
        super.onActivityCreated(savedInstanceState);
        //noinspection ConstantConditions
        getDialog().setOnKeyListener(this);
    }

    /**
     * Valid only after onViewCreated, because viewPager is null before that.
     */
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onTransEnd(TransMode mode) {
        if (transListener != null) {
            transListener.onTransEnd(mode);
        }
        // Only the outgoing transition ends the dialog; an incoming one just notifies the
        // listener.
        if (mode == TransMode.MODE_OUT) {
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from show, such as a transaction rejected after the host has saved its
        // state, is swallowed, and the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts once per press, on the key-up of a back press that was not canceled. Returning true
        // consumes it, so the dialog stays until the exit transition ends and onTransEnd dismisses
        // it. With no holder for the current page, false leaves the key to the dialog's default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {

            // 返回，执行退出动画
            ImageViewHolder holder = pagerAdapter.getViewHolder(viewPager.getCurrentItem());
            if (holder != null) {
                holder.getTransView().startTransition(TransMode.MODE_OUT);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTransStart(TransMode mode) {
        if (transListener != null) {
            transListener.onTransStart(mode);
        }
    }

    @Override
    public void onTransform(Matrix matrix, RectF bounds, int duration) {
        if (transListener != null) {
            transListener.onTransform(matrix, bounds, duration);
        }
    }

    @Override
    public void onImageLoaded(ZoomableDraweeView view) {

    }
}
