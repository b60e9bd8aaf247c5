/*
 * Gives the card stack an adapter that makes a single MATCH_PARENT card and measures the stack at
 * exactly 400 by 700. It then checks that the card's measured size matches the stack's in each
 * dimension.
 */
package com.ixvirio.app.singleton.home.view.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The swiping page's card stack measures its cards against its own size. */
@RunWith(RobolectricTestRunner.class)
public class CardDisplayViewTest {

    @Test
    public void aFullSizeCardTakesTheStackHeightNotItsWidth() {
        CardDisplayView stack = new CardDisplayView(RuntimeEnvironment.getApplication());
        // Only getView builds anything; the other adapter methods return fixed values, since one
        // card is all this measurement needs.
        stack.setAdapter(new CardDisplayView.CardAdapter() {
            @Override public int getCount() { return 1; }
            @Override public Object getItem(int position) { return position; }
            @Override public long getItemId(int position) { return position; }
            @Override public int getPosition(View v) { return 0; }
            @Override public void bindData(View view, Object data) { }
            @Override public void updateCardProgress(View view, boolean fromLeft, float progress) { }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View card = new FrameLayout(parent.getContext());
                // MATCH_PARENT in both directions asks for the stack's full size, 400 wide and 700
                // high.
                card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return card;
            }
        });
        // Width and height differ (400 vs 700) on purpose. A card measured with the width in both
        // directions would report 400 as its height and fail the second assertion.
        stack.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));

        assertEquals(400, stack.getChildAt(0).getMeasuredWidth());
        assertEquals(700, stack.getChildAt(0).getMeasuredHeight());
    }
}
