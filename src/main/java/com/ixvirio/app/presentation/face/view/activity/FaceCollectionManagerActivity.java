/*
 * Shows the user's collected faces in a five-column grid and lets them select and delete entries.
 * The injected presenter loads faces and reports back through the FaceCollectionView methods;
 * showFaces swaps in the new list, leaves edit mode, clears selections and refreshes the title,
 * delete button, empty view and grid. The title-bar right button toggles edit mode, and only in
 * edit mode does tapping a cell add or remove its position in selectedItems. The delete button
 * asks for confirmation and then passes the selected URLs to the presenter, which reloads through
 * reloadFaces or showFaces. FaceDividerDecoration draws gray lines between cells and reserves
 * space for them.
 */
package com.ixvirio.app.presentation.face.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.data.database.face.event.CollectionFaceUpdateEvent;
import com.ixvirio.app.presentation.face.internal.di.components.FaceCollectionComponent;
import com.ixvirio.app.presentation.face.internal.di.components.FaceCollectionComponentBuilder;
import com.ixvirio.app.presentation.face.model.CollectionFace;
import com.ixvirio.app.presentation.face.presenter.FaceCollectionPresenter;
import com.ixvirio.app.presentation.face.view.FaceCollectionView;
import com.ixvirio.app.ui.component.view.ProgressView;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FaceCollectionManagerActivity extends LightTitleBarActivity implements FaceCollectionView {

    private RecyclerView recyclerView;
    private FaceAdapter adapter;
    private TextView deleteButton;
    private RelativeLayout bottomBar;
    private ProgressView progressView;
    private LinearLayout emptyView;

    private LoadingDialog deletingDialog;

    private FaceCollectionComponent component;

    /**
     * The list the adapter reads; showFaces replaces it as a whole, and selectedItems keys are
     * positions into it.
     */
    private List<CollectionFace> faces = new ArrayList<>();

    /**
     * Only a copy of faces.size(), or 0 when faces is null, recomputed by updateTitle and
     * updateEmptyView before each use.
     */
    private int faceCount = 0;
    private boolean editMode = false;
    /**
     * Keys are adapter positions of selected cells; a key exists only while its cell is selected,
     * because deselecting deletes it, so size() is the selection count.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    @Inject
    protected FaceCollectionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews attaches the presenter and builds the adapter before loadFaces, so a showFaces
        // callback finds every view already in place.
        initViews();
        presenter.loadFaces();
    }

    private void initViews() {
        // The presenter is used here, so injection must be complete before initViews runs.
        presenter.attachView(this);
        recyclerView = (RecyclerView) findViewById(R.id.gv_face);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        progressView = (ProgressView) findViewById(R.id.progressView);
        emptyView = (LinearLayout) findViewById(R.id.ll_empty);

        // Built once and reused by showDeleting and hideDeleting.
        deletingDialog = LoadingDialog.create(this);

        FaceDividerDecoration decoration = new FaceDividerDecoration(getBaseContext());
        recyclerView.addItemDecoration(decoration);

        // Five columns; FaceDividerDecoration reads this span count back from the layout manager.
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 5));
        adapter = new FaceAdapter();
        recyclerView.setAdapter(adapter);


        // Only the dialog's positive button sends the selected URLs to the presenter; the
        // selection is not cleared here but by showFaces once faces are reloaded.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                final MessageDialog dialog = new MessageDialog(FaceCollectionManagerActivity.this);
                dialog.setMessage(R.string.face_collection_delete_hint);
                dialog.setButtonStyle(MessageDialog.buttonStyle);
                dialog.addPositiveButton(R.string.face_collection_default_delete, new BaseDialog.DialogButtonListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        presenter.deleteFaces(getSelectedFaceUrls());
                        dialog.dismiss();
                    }
                });
                dialog.addNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
                // An android.app.Dialog is shown through VdsAgent.showDialog; anything else gets a
                // direct show() call.
                if (!(dialog instanceof Dialog)) {
                    dialog.show();
                } else {
                    VdsAgent.showDialog((Dialog) dialog);
                }
            }
        });
    }

    /**
     * URLs come out in ascending position order because SparseBooleanArray keeps its keys sorted,
     * e.g. selected {3, 0} gives the URLs of faces 0 and 3; every key must still index into faces.
     */
    private List<String> getSelectedFaceUrls() {
        List<String> faceUrls = new ArrayList<String>();
        List<Integer> selectedItemPositions = toIntegerList(selectedItems);
        if (selectedItemPositions != null && selectedItemPositions.size() > 0) {
            for (int i = 0; i < selectedItemPositions.size(); i++) {
                faceUrls.add(faces.get(selectedItemPositions.get(i)).getUrl());
            }
        }
        return faceUrls;
    }

    /**
     * Returns keys only and ignores the values, which works here because only true entries are
     * ever stored; null in gives null out and an empty array gives an empty list.
     */
    public static List<Integer> toIntegerList(SparseBooleanArray array) {
        if (array == null) return null;
        List<Integer> list = new ArrayList<Integer>(array.size());
        for (int i = 0; i < array.size(); i++) {
            list.add(array.keyAt(i));
        }
        return list;
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        component = FaceCollectionComponentBuilder.builder()
                .appComponent(getAppComponent())
                .module(getActivityModule())
                .build();
        component.inject(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setEditMode(!editMode);
            }
        });
        updateTitle();
    }

    /**
     * Changing mode keeps selectedItems as they are; notifyDataSetChanged rebinds every cell so
     * the select icons appear or hide to match.
     */
    private void setEditMode(boolean selectState) {
        if (selectState) {
            this.editMode = true;
            titleBar.setButtonText(0, R.string.todo_finished);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            this.editMode = false;
            titleBar.setButtonText(0, R.string.face_collection_manager);
            bottomBar.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * With no faces the title carries no count and the right button is hidden, so edit mode cannot
     * be entered on an empty grid; with 7 faces face_collection_title is formatted with 7.
     */
    private void updateTitle() {
        if (faces != null) {
            faceCount = faces.size();
        } else {
            faceCount = 0;
        }
        if (faceCount == 0) {
            titleBar.setTitle(getString(R.string.face_collection_default_title));
            titleBar.setRightButtonVisible(View.GONE);
        } else {
            titleBar.setTitle(getString(R.string.face_collection_title, faceCount));
            titleBar.setRightButtonVisible(View.VISIBLE);
        }
    }

    @Override
    public void showFaces(List<CollectionFace> faces) {
        // clearSelection runs before updateDeleteButton so the button shows its disabled default
        // text after a reload.
        this.faces = faces;
        setEditMode(false);
        clearSelection();
        updateTitle();
        updateDeleteButton();
        updateEmptyView();
        adapter.notifyDataSetChanged();
    }

    private void updateEmptyView() {
        if (faces != null) {
            faceCount = faces.size();
        } else {
            faceCount = 0;
        }
        if (faceCount == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void postCollectionUpdate() {
        // Posts on the main thread to every CollectionFaceUpdateEvent listener through EventBus.
        com.shizhefei.eventbus.EventBus.postMain(CollectionFaceUpdateEvent.class).onCollectionFaceUpdate();
    }

    @Override
    public void reloadFaces() {
        presenter.loadFaces();
    }

    @Override
    public void showDeleting() {
        deletingDialog.setMessage(getString(R.string.chat_face_collection_deleting));
        if (!(deletingDialog instanceof Dialog)) {
            deletingDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) deletingDialog);
        }
    }

    @Override
    public void hideDeleting() {
        deletingDialog.dismiss();
    }

    @Override
    public void showDeleteSuccess() {
        LoadingDialog.showToast(this, R.string.chat_face_collection_delete_success, 3000L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_collection_manager;
    }

    private void clearSelection() {
        selectedItems.clear();
    }

    @Override
    public void showProgress() {
        // ProgressView is cast through Object for the Dialog test; when it is not a Dialog it is
        // started directly.
        if (!((Object) progressView instanceof Dialog)) {
            progressView.start();
        } else {
            VdsAgent.showDialog((Dialog) (Object) progressView);
        }
    }

    @Override
    public void hideProgress() {
        progressView.stop();
    }

    @Override
    public Context getContext() {
        // Hands the presenter the base context rather than the activity itself.
        return getBaseContext();
    }

    @Override
    public void showError() {
        showStateView(1);
    }

    /**
     * onDraw draws a line below and to the right of each visible child. getItemOffsets reserves a
     * right gap for last-row items, a bottom gap for last-column items, and both elsewhere.
     * Because the last-row test runs first, an item in both the last row and the last column keeps
     * its right gap.
     */
    public class FaceDividerDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;

        public FaceDividerDecoration(Context context) {
            // The drawable's intrinsic width and height set the thickness of the vertical and
            // horizontal lines.
            divider = context.getResources().getDrawable(R.drawable.gray_line);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            drawHorizontalDividers(c, parent);
            drawVerticalDividers(c, parent);

        }


        //通过LayoutManager获取spanCount
        private int getSpanCount(RecyclerView parent) {
            // Stays -1 when the layout manager is neither grid type; callers use this value as a
            // divisor.
            int spanCount = -1;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {

                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            return spanCount;
        }

        /**
         * Each line spans the child's width plus margins plus one divider width, so it reaches
         * across the vertical line at the corner; it sits just under the child's bottom margin.
         */
        public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int left = child.getLeft() - params.leftMargin;
                final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        /**
         * Each line covers the child's full height plus its top and bottom margins and starts
         * right after its right margin.
         */
        public void drawVerticalDividers(Canvas c, RecyclerView parent) {
            final int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int top = child.getTop() - params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

        }


        //是否是最后一列
        private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
            // For a grid, the last column holds positions where (pos + 1) is a multiple of
            // spanCount, e.g. 4, 9 and 14 with span 5.
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                if ((pos + 1) % spanCount == 0) {//如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                if (orientation == OrientationHelper.VERTICAL) {
                    if ((pos + 1) % spanCount == 0) {//如果是最后一列，则不需要绘制右边
                        return true;
                    }
                } else {
                    // For horizontal staggered grids the count is rounded down to a multiple of
                    // spanCount, e.g. 12 items with span 5 gives 10, so positions 10 and 11 count.
                    childCount = childCount - childCount % spanCount;
                    if (pos >= childCount)//如果是最后一列，则不需要绘制右边
                        return true;
                }
            }
            return false;
        }

        //是否是最后一行
        private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                // With 12 items and span 5, positions 10 and 11 form the last row. With exactly 10
                // items, positions 5 to 9 form the last row.
                childCount = childCount - ((childCount - 1) % spanCount + 1);
                if (pos >= childCount) {//如果是最后一行，则不需要绘制底部
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                if (orientation == OrientationHelper.VERTICAL) {
                    // Rounds down the same way, so 12 items with span 5 makes positions 10 and 11
                    // the last row, while exactly 10 items leaves no position in the last row.
                    childCount = childCount - childCount % spanCount;
                    if (pos >= childCount) {//如果是最后一行，则不需要绘制底部
                        return true;
                    }
                } else {
                    if ((pos + 1) % spanCount == 0) {//如果是最后一行，则不需要绘制底部
                        return true;
                    }
                }
            }
            return false;

        }


        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

            int spanCount = getSpanCount(parent);

            int childCount = parent.getAdapter().getItemCount();
            if (isLastRow(parent, itemPosition, spanCount, childCount)) {//如果是最后一行，则不需要绘制底部
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {//如果是最后一列，则不需要绘制右边
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());

            }

        }
    }

    private class FaceAdapter extends RecyclerView.Adapter {

        @Override
        public long getItemId(int position) {
            // Every item reports the same id, 0.
            return 0;
        }

        @Override
        public int getItemCount() {
            // A null list shows as an empty grid.
            return faces != null ? faces.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindFace((FaceViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFaceView(parent, viewType);
        }

        public FaceViewHolder createFaceView(ViewGroup container, int position) {
            View faceHolderView = LayoutInflater.from(getBaseContext()).inflate(R.layout.chat_item_face_collection_manager, container, false);
            return new FaceViewHolder(faceHolderView);
        }

        public void bindFace(final FaceViewHolder holder, int position) {
            // Select icons show only in edit mode; their selected state comes from selectedItems
            // whatever the mode.
            if (editMode) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }

            if (selectedItems.get(position, false)) {
                holder.selectIcon.setSelected(true);
            } else {
                holder.selectIcon.setSelected(false);
            }

            // The position is read from holder.getAdapterPosition() at click time, not from the
            // bound position, so the click follows the item if positions shift.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (editMode) {
                        boolean isChecked = selectedItems.get(holder.getAdapterPosition(), false);
                        if (isChecked) {
                            selectedItems.delete(holder.getAdapterPosition());
                        } else {
                            // isChecked is false in this branch, so the stored value is always
                            // true.
                            selectedItems.put(holder.getAdapterPosition(), !isChecked);
                        }
                        updateDeleteButton();
                        // Rebinds only this cell, which refreshes its select icon.
                        adapter.notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });
            // The image is loaded from the face's URL with no extra options.
            ImageLoader.load(holder.faceImage, faces.get(position).getUrl(), null);
        }
    }

    /**
     * With 3 selected the button is enabled and shows face_collection_delete formatted with 3;
     * with none it is disabled and shows the default label.
     */
    private void updateDeleteButton() {
        if (selectedItems.size() == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.face_collection_default_delete));
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.face_collection_delete, selectedItems.size()));
        }
    }


    /**
     * Holds the face image and the select icon, looked up once when each cell is inflated.
     */
    private class FaceViewHolder extends RecyclerView.ViewHolder {
        public ImageView faceImage;
        public ImageView selectIcon;

        public FaceViewHolder(View view) {
            super(view);
            faceImage = (ImageView) view.findViewById(R.id.iv_face);
            selectIcon = (ImageView) view.findViewById(R.id.iv_select);
        }
    }

}
