/*
 * Keeps the preview page's select and original marks in step with the page's selected and original
 * lists, which it edits in place. Every toggle ends by calling onPageSelected again, which
 * re-reads both lists into the check boxes. That way a mark a click flipped is corrected when the
 * list change was refused. onEnter and onBack both build their result with resultIntent.
 */
package com.ixvirio.localalbum.view.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.LinkedList;

/**
 * Preview in multi mode: the select mark adds or removes the image shown (up to the limit), the
 * original mark flags it (or every selected image, with need_original_all). The result always
 * carries the edited selection and originals, on confirm (RESULT_OK) and on back (RESULT_CANCELED).
 */
public class MultiPreviewManager extends PreviewManager {

    @Override
    public void onPageSelected(int position) {
        // Listeners are set again on each page change; each call replaces the previous listener,
        // so handlers do not stack.
        String path = mActivity.getCurrentImage();
        mActivity.getSelectCheckBox().setVisibility(View.VISIBLE);
        mActivity.getSelectCheckBox().setChecked(mActivity.getSelectedImg().contains(path));
        mActivity.getOriginalCheckBox().setVisibility(mActivity.needOriginalImage() ? View.VISIBLE : View.GONE);
        mActivity.getOriginalCheckBox().setChecked(mActivity.getOriginalImages().contains(path));
        mActivity.getSelectCheckBox().setOnClickListener(v -> toggleSelected());
        mActivity.getOriginalCheckBox().setOnClickListener(v -> toggleOriginal());
        mActivity.updateEnterButton();
    }

    private void toggleSelected() {
        String path = mActivity.getCurrentImage();
        LinkedList<String> selected = mActivity.getSelectedImg();
        if (selected.contains(path)) {
            selected.remove(path);
            // Unselecting an image also drops its original flag.
            mActivity.getOriginalImages().remove(path);
        } else if (!mActivity.checkLimit()) {
            // The click has already checked the box, so refusing the pick unchecks it.
            mActivity.getSelectCheckBox().setChecked(false);
            return;
        } else {
            selected.add(path);
        }
        onPageSelected(mActivity.getCurrentIndex());
    }

    private void toggleOriginal() {
        String path = mActivity.getCurrentImage();
        // Read after the click flipped the box, so this is the new state.
        boolean original = mActivity.getOriginalCheckBox().isChecked();
        LinkedList<String> originals = mActivity.getOriginalImages();
        LinkedList<String> targets = new LinkedList<>();
        // With need_original_all the flag applies to every selected image plus the one shown. For
        // example, selected a and b with c shown give the targets a, b and c.
        if (mActivity.needOriginalAll()) {
            targets.addAll(mActivity.getSelectedImg());
        }
        if (!targets.contains(path)) {
            targets.add(path);
        }
        for (String target : targets) {
            // Removing first keeps each path only once when it is flagged again.
            originals.remove(target);
            if (original) {
                originals.add(target);
            }
        }
        // An image flagged original is selected too.
        if (original && !mActivity.getSelectedImg().contains(path)) {
            if (mActivity.checkLimit()) {
                mActivity.getSelectedImg().add(path);
            } else {
                // At the limit the shown image is neither selected nor flagged, while flags just
                // set on the other selected images stay.
                originals.remove(path);
            }
        }
        onPageSelected(mActivity.getCurrentIndex());
    }

    @Override
    public void onEnter() {
        // With nothing selected, confirm takes the image shown.
        if (mActivity.getSelectedImg().isEmpty()) {
            mActivity.getSelectedImg().add(mActivity.getCurrentImage());
        }
        mActivity.setResult(Activity.RESULT_OK, resultIntent());
        mActivity.finish();
    }

    @Override
    public void onBack() {
        mActivity.setResult(Activity.RESULT_CANCELED, resultIntent());
        mActivity.finish();
    }

    private Intent resultIntent() {
        LinkedList<String> selected = mActivity.getSelectedImg();
        LinkedList<String> originals = mActivity.getOriginalImages();
        Intent intent = new Intent();
        // Arrays keep list order; an empty list gives an empty array, not a missing extra.
        intent.putExtra("selected_img", selected.toArray(new String[selected.size()]));
        intent.putExtra("original_images", originals.toArray(new String[originals.size()]));
        return intent;
    }
}
