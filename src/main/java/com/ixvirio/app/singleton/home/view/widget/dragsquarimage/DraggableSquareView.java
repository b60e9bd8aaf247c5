/*
 * Lays out six child slots in a grid of three columns with a fixed gap between them. Each slot
 * holds an image and a text mark. The photos list is the model: entry i is shown in slot i, and
 * refresh rewrites every slot from it after each change. Taps, long presses and drops call the
 * private methods, which edit photos, call refresh and then tell imageChangesListener. The public
 * setters let a caller report new addresses, upload states and progress for slots that are already
 * filled or for the next free slot.
 */
package com.ixvirio.app.singleton.home.view.widget.dragsquarimage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's picture grid: six square slots, filled in order. A tap on an empty slot asks where
 * a new picture comes from; on a picture not yet uploaded it hands the picture on, on a failed one
 * it retries, and on an uploaded one it offers to replace it or, where its state allows, to remove
 * it. A long press drags a picture onto another one to reorder them. Each slot shows its upload.
 */
public class DraggableSquareView extends ViewGroup {
    /** Kept: the profile's only picture. */
    public static final int STATE_FIXED = 0;
    /** May be removed. */
    public static final int STATE_REMOVABLE = 1;
    /** The upload failed. */
    public static final int STATE_FAILED = 2;

    /**
     * Six slots in three columns make two rows. onMeasure and onLayout work from these two values.
     */
    private static final int SLOTS = 6;
    private static final int COLUMNS = 3;

    /**
     * This list stays dense: removing an entry shifts the later ones down, and new entries are
     * appended, so an empty slot never sits before a filled one.
     */
    private final List<Photo> photos = new ArrayList<>();
    /**
     * The gap in pixels, used both between columns and between rows.
     */
    private final int gap;
    private DraggableSquareListener listener;
    private ImageChangesListener imageChangesListener;

    /**
     * Asked for pictures: from the album or the camera, to fill or replace a slot.
     */
    public interface DraggableSquareListener {
        void onAddPhoto(int position, boolean isReplace);

        void openImageSource(int position, boolean isReplace);

        void openImageSourceRetry(String image, int position);

        void onPhotoClicked(String imageUrl, int position);
    }

    /**
     * Told how the pictures changed.
     */
    public interface ImageChangesListener {
        void onPhotoUrlChanged(int position, String newImageUrl);

        void onPhotoRemoved(String image, int position);

        void onPhotosChanged();
    }

    /**
     * A progress of -1 means there is no upload progress to show. The default state value is
     * STATE_FIXED, since that is 0.
     */
    private static class Photo {
        String url;
        int state;
        int progress = -1;
    }

    public DraggableSquareView(Context context) {
        this(context, null);
    }

    public DraggableSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 6 dp converted to pixels. For example, a density of 2.0 gives 12.
        gap = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < SLOTS; i++) {
            // Children are added in slot order, so getChildAt(i) is slot i for refresh and
            // onLayout.
            addView(createSlot(i));
        }
        // This first refresh shows "+" in every slot, because photos is still empty.
        refresh();
    }

    /**
     * Child 0 is the image and child 1 is the text mark. refresh casts them by these indices.
     */
    private View createSlot(final int position) {
        FrameLayout slot = new FrameLayout(getContext());
        slot.setBackgroundColor(Color.parseColor("#EEEEEE"));
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        slot.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView mark = new TextView(getContext());
        mark.setGravity(Gravity.CENTER);
        mark.setTextColor(Color.parseColor("#999999"));
        mark.setTextSize(14);
        slot.addView(mark, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        slot.setOnClickListener(v -> onSlotClicked(position));
        // Only filled slots start a drag. The slot's index travels as the drag's local state to
        // the drop target.
        slot.setOnLongClickListener(v -> position < photos.size() && v.startDragAndDrop(null, new DragShadowBuilder(v), position, 0));
        // Returning true for every event keeps the slot receiving the drag, so the drop reaches
        // it. The drop moves the dragged index to this slot's index.
        slot.setOnDragListener((v, event) -> {
            if (event.getAction() == DragEvent.ACTION_DROP) {
                move((Integer) event.getLocalState(), position);
            }
            return true;
        });
        return slot;
    }

    private void onSlotClicked(final int position) {
        if (listener == null) {
            return;
        }
        // A tap on any empty slot targets the first free slot, not the one tapped. For example,
        // with 2 photos, tapping slot 5 opens the dialog for position 2.
        if (position >= photos.size()) {
            showSourceDialog(photos.size(), false, false);
            return;
        }
        Photo photo = photos.get(position);
        // The checks run in order: a failed upload is retried, an address without an http prefix
        // is handed on as a local picture, and only an http address gets the replace dialog.
        if (photo.state == STATE_FAILED) {
            listener.openImageSourceRetry(photo.url, position);
        } else if (!photo.url.startsWith("http")) {
            listener.onPhotoClicked(photo.url, position);
        } else {
            // Removal is offered only for STATE_REMOVABLE, so STATE_FIXED pictures can only be
            // replaced.
            showSourceDialog(position, true, photo.state == STATE_REMOVABLE);
        }
    }

    private void showSourceDialog(final int position, final boolean isReplace, boolean removable) {
        ActionDialog dialog = new ActionDialog(getContext());
        // The first action calls openImageSource and the second calls onAddPhoto. Both pass the
        // same position and replace flag.
        dialog.addAction(R.string.edit_profile_photo_camera, 0, d -> {
            d.dismiss();
            listener.openImageSource(position, isReplace);
        });
        dialog.addAction(R.string.edit_profile_photo_album, 0, d -> {
            d.dismiss();
            listener.onAddPhoto(position, isReplace);
        });
        if (removable) {
            dialog.addAction(R.string.edit_profile_photo_remove, 0, d -> {
                d.dismiss();
                remove(position);
            });
        }
        dialog.addCancelButton();
        dialog.show();
    }

    private void remove(int position) {
        // Later photos shift down one slot. The listener gets the removed address and the position
        // it had.
        Photo removed = photos.remove(position);
        refresh();
        if (imageChangesListener != null) {
            imageChangesListener.onPhotoRemoved(removed.url, position);
        }
    }

    private void move(int from, int to) {
        // Both ends must be filled slots, so dropping onto an empty slot does nothing.
        if (from == to || from >= photos.size() || to >= photos.size()) {
            return;
        }
        // Remove-then-insert shifts the photos in between. For example, A B C D with move(0, 2)
        // becomes B C A D.
        photos.add(to, photos.remove(from));
        refresh();
        if (imageChangesListener != null) {
            imageChangesListener.onPhotosChanged();
        }
    }

    public void setListener(DraggableSquareListener listener) {
        this.listener = listener;
    }

    public void setImageChangesListener(ImageChangesListener imageChangesListener) {
        this.imageChangesListener = imageChangesListener;
    }

    public int getImageSetSize() {
        return SLOTS;
    }

    /**
     * @return the pictures by slot, from the first slot on
     */
    public SparseArray<String> getImageUrls() {
        SparseArray<String> urls = new SparseArray<>();
        // The keys are 0 to size-1 with no gaps, because the list is dense.
        for (int i = 0; i < photos.size(); i++) {
            urls.put(i, photos.get(i).url);
        }
        return urls;
    }

    /**
     * Puts {@code url} in slot {@code position}, or in the first free slot when that one is further
     * on; {@code isModify} says whether it replaces a picture the user changes.
     */
    public void setImage(int position, String url, boolean isModify) {
        Photo photo;
        // A position past the filled slots appends instead. For example, with 2 photos,
        // setImage(4, ...) stores at 2 and reports position 2 to the listener.
        if (position < photos.size()) {
            photo = photos.get(position);
        } else {
            photo = new Photo();
            photos.add(photo);
            position = photos.size() - 1;
        }
        photo.url = url;
        // A new address clears any progress shown for the old one.
        photo.progress = -1;
        // A new address takes a failed slot out of STATE_FAILED into STATE_REMOVABLE. Any other
        // state is left unchanged.
        if (photo.state == STATE_FAILED) {
            photo.state = STATE_REMOVABLE;
        }
        refresh();
        if (imageChangesListener != null) {
            imageChangesListener.onPhotoUrlChanged(position, url);
        }
    }

    public void setImageState(int position, int state) {
        // Positions with no picture are ignored, so a late state change for a removed slot has no
        // effect.
        if (position < photos.size()) {
            photos.get(position).state = state;
            refresh();
        }
    }

    public void markFailed(int position) {
        setImageState(position, STATE_FAILED);
    }

    public void setProgress(int position, int progress) {
        // As with setImageState, positions with no picture are ignored.
        if (position < photos.size()) {
            photos.get(position).progress = progress;
            refresh();
        }
    }

    private void refresh() {
        for (int i = 0; i < SLOTS; i++) {
            ViewGroup slot = (ViewGroup) getChildAt(i);
            ImageView image = (ImageView) slot.getChildAt(0);
            TextView mark = (TextView) slot.getChildAt(1);
            if (i >= photos.size()) {
                image.setImageDrawable(null);
                // Clearing the tag makes sure a picture later placed here is loaded, even if its
                // address matches the old one.
                image.setTag(null);
                mark.setText("+");
                continue;
            }
            Photo photo = photos.get(i);
            // The image's tag holds the address it last loaded, so a refresh reloads only slots
            // whose address has changed.
            if (!photo.url.equals(image.getTag())) {
                image.setTag(photo.url);
                ImageLoader.with(getContext()).url(photo.url).into(image);
            }
            // The mark's priority is: failure text, then progress from 0 to 99 as a percentage
            // (for example, 42 shows "42%"), then blank for -1 or 100.
            if (photo.state == STATE_FAILED) {
                mark.setText(R.string.edit_profile_photo_failed);
            } else if (photo.progress >= 0 && photo.progress < 100) {
                mark.setText(photo.progress + "%");
            } else {
                mark.setText("");
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Three equal cells share the width minus two gaps. For example, a width of 360 with a gap
        // of 12 gives (360 - 24) / 3 = 112.
        int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // This is a rounded-up division: (6 + 2) / 3 = 2 rows. With the example above, the height
        // is 2 × 112 + 12 = 236.
        int rows = (SLOTS + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Column is i % 3 and row is i / 3. For example, slot 4 is at column 1, row 1, so with
            // 112 cells and a 12 gap it sits at left 124, top 124.
            int left = (i % COLUMNS) * (child.getMeasuredWidth() + gap);
            int top = (i / COLUMNS) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
