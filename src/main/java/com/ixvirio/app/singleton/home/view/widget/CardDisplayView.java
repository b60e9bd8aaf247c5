/*
 * Shows adapter items as a stack of up to four cards that the user drags or flings sideways to
 * dismiss. fillCards takes views from the CardAdapter, reusing detached ones, and inserts each new
 * card at child index 0. The last child is therefore the top card, and deeper cards are scaled by
 * 0.95 per level and shifted down by computeTranslationY. Touch passes through
 * onInterceptTouchEvent into onTouchEvent and a GestureDetector; a release or fling either
 * dismisses the top card through animateTopCard or springs the cards back through animateCard, and
 * CardListener can veto a dismissal. While any view sits in animatingViews, touch is ignored and
 * data changes do not refill; when a dismissal ends, position advances and fillCards adds the next
 * item at the bottom.
 */
package com.ixvirio.app.singleton.home.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Matrix;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;

import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.app.utils.extras.DensityUtils;

import java.util.LinkedList;

/**
 * Child order runs from the deepest card at index 0 to the top card at the last index, and
 * children come only from fillCards.
 */
public class CardDisplayView extends ViewGroup {


    /**
     * Static, so every constructor call rewrites these for all instances; they hold the touch
     * slop, the minimum fling velocity and a 10dp base downward shift, all in pixels.
     */
    private static int touchSlop;
    private static int minFlingVelocity;
    private static int baseOffset;

    /**
     * Each boolean here is true when the card's velocity or translationX is negative, that is when
     * it moves toward the left. Returning true from onCardSwipeIntercept stops a dismissal and
     * springs the cards back instead.
     */
    public interface CardListener {

        boolean onCardSwipeIntercept(boolean fromLeft, int position, View view);

        void onCardRestoreStart(int position, boolean fromLeft, View view);

        void onCardDismissStart(int position, boolean fromLeft, View view);

        void onCardDragged(int position, boolean isLeft, float progress, View view);

        void onCardDismissed(boolean identity, int currentPosition, View view);
    }

    /**
     * 0.95 squared, about 0.9025: the smallest scale any card gets, so cards three or more levels
     * deep are no smaller than the one at depth two.
     */
    private static final float minScale = (float) Math.pow(0.95f, 2);

    /**
     * Pointer position of the previous handled event; MOVE deltas and the intercept slop check are
     * measured from it.
     */
    private float[] lastTouch;

    /**
     * Scratch rectangles: bounds is the area the fling simulation steps through, while parentRect
     * and childRect are reused by onLayout and the DOWN hit test.
     */
    private Rect bounds;
    private Rect parentRect;
    private Rect childRect;
    /**
     * Receives the inverse of the top card's transform on DOWN.
     */
    private Matrix matrix;

    private GestureDetector gestureDetector;

    /**
     * True from a DOWN inside the top card until release or a handled fling; MOVE and UP do
     * nothing while it is false.
     */
    private boolean isDragging;
    /**
     * Set to -1 when no pointer is tracked.
     */
    private int activePointerId;

    private DataSetObserver dataObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            // If adapter.getPosition no longer finds the top card's view, the whole stack is
            // rebuilt from index 0. Otherwise cards are only topped up, and only when no animation
            // runs, since a running dismissal ends with its own fillCards call.
            boolean needReload = false;
            if (getChildCount() > 0) {

                View top = getChildAt(getChildCount() - 1);

                if (adapter.getPosition(top) == -1) {
                    needReload = true;
                    recycleAllViews();
                    position = 0;
                }
            }

            // The condition reduces to needReload or no running animation.
            if ((!needReload && animatingViews.isEmpty()) || needReload) fillCards();
        }

        @Override
        public void onInvalidated() {

        }
    };

    /**
     * Detached card views kept for reuse; fillCards hands them to the adapter as convertView,
     * oldest first.
     */
    private LinkedList<View> recycleViews;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {


        // Dismisses the top card on a fast, mostly horizontal fling, or springs the cards back if
        // the listener vetoes it. Returning true makes onTouchEvent return before its own switch.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            float diff = Math.max(Math.abs(e2.getX() - e1.getX()), Math.abs(e2.getY() - e1.getY()));

            float minimumVelocity = Math.abs(velocityX);

            View top = getChildCount() <= 0 ? null : getChildAt(getChildCount() - 1);

            // Besides a top card, a fling needs travel above twice the touch slop on its longer
            // axis, horizontal speed above six times the minimum fling velocity, and horizontal
            // speed beating vertical speed.
            if (top != null
                    && (velocityX / e2.getX() - e1.getX()) < 0
                    && diff > touchSlop * 2
                    && minimumVelocity > minFlingVelocity * 6
                    && Math.abs(velocityX) > Math.abs(velocityY)) {

                // Area the card's top-left corner may still occupy: a quarter card width beyond
                // each edge of this view, plus a full card width further left and a full card
                // height further up.
                bounds.set(-top.getWidth() - (top.getWidth() >> 2),
                        -top.getHeight() - (top.getWidth() >> 2),
                        getWidth() + (top.getWidth() >> 2),
                        getHeight() + (top.getWidth() >> 2));

                float[] position = new float[]{top.getX(), top.getY()};
                float[] unit = new float[]{velocityX / 10, velocityY / 10};

                long duration = 0;

                // Steps the fling in tenths of its velocity until the corner leaves bounds, adding
                // 100 ms per step up to 500. For example, velocityX -4000 from x 0 with a left
                // bound of -1000 passes -400, -800 and -1200, giving 300 ms.
                while (bounds.contains((int) position[0], (int) position[1])) {
                    position[0] += unit[0];
                    position[1] += unit[1];
                    if (duration < 500) duration += 100;
                }

                boolean intercept = listener == null ? false : listener.onCardSwipeIntercept(velocityX < 0, adapter.getPosition(top), top);

                // Vetoed: every card, the top one included, animates back to the rest slot for its
                // depth, which also tracks the top card in animatingViews.
                if (intercept) {
                    int childCount = getChildCount();
                    for (int i = 0; i < childCount; i++) {

                        View view = getChildAt(i);

                        float translationY = computeTranslationY(getContext(), getChildCount() - i - 1, view.getHeight());
                        float scale = (float) Math.pow(0.95f, getChildCount() - i - 1);
                        scale = Math.max(minScale, scale);

                        animateCard(view, 0, translationY, 0, top.getWidth() >> 1, top.getHeight() >> 1, scale, scale);
                    }
                } else {

                    // The stepped end point is used by animateTopCard as translation targets.
                    animateTopCard(velocityX, position, duration, false);
                }

                // Ends the drag here, since the UP branch of onTouchEvent is skipped for this
                // gesture once the detector returns true.
                isDragging = false;

                return true;
            }

            return false;

        }
    };
    /**
     * Views with a running dismissal or restore of the top card; any entry blocks touch handling
     * and data-driven refills.
     */
    LinkedList<View> animatingViews;
    CardAdapter adapter;
    /**
     * Adapter index of the top card; fillCards shows indexes from position up to position plus
     * three.
     */
    int position;
    CardListener listener;


    public CardDisplayView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public CardDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CardDisplayView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Shared setup for all constructors; the lists, rectangles and detector created here are used
     * by touch, layout and fillCards.
     */
    private void initialize() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        baseOffset = DensityUtils.dip2px(getContext(), 10);

        animatingViews = new LinkedList<>();
        recycleViews = new LinkedList<>();

        bounds = new Rect();
        parentRect = new Rect();
        childRect = new Rect();

        matrix = new Matrix();

        lastTouch = new float[]{0, 0};

        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    public void setCardListener(CardListener listener) {
        this.listener = listener;
    }

    /**
     * Children come only from the adapter through fillCards, so any direct add throws.
     */
    @Override
    public void addView(View child) {
        throw new RuntimeException();
    }

    @Override
    public void addView(View child, int index) {
        throw new RuntimeException();
    }

    @Override
    public void addView(View child, int width, int height) {
        throw new RuntimeException();
    }

    @Override
    public void addView(View child, LayoutParams params) {
        throw new RuntimeException();
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        throw new RuntimeException();
    }

    /**
     * Moves the data observer to the new adapter and rebuilds the stack from the current position,
     * which is kept. The adapter must not be null, as it is registered right away.
     */
    public void setAdapter(CardAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(dataObserver);
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);

        recycleAllViews();
        fillCards();
    }

    public CardAdapter getAdapter() {
        return adapter;
    }

    /**
     * Detaches every card, deepest first, into recycleViews without changing position.
     */
    private void recycleAllViews() {
        while (getChildCount() > 0) {
            View view = getChildAt(0);
            recycleViews.add(view);
            removeViewInLayout(view);
        }

        requestLayout();
    }

    /**
     * Tops the stack up to four cards, so an adapter must be set. positionAdded starts at the
     * first index not yet shown: position 5 with two children adds 7 and then 8. Each new card
     * goes to index 0, the bottom, so its depth is the child count before the add.
     */
    public void fillCards() {
        int visibleSize = 4;


        int positionAdded = position + getChildCount();
        while (positionAdded < adapter.getCount() && getChildCount() < visibleSize) {

            int childCount = getChildCount();

            View convertView = null;

            if (!recycleViews.isEmpty()) {
                convertView = recycleViews.poll();
            }

            View view = adapter.getView(positionAdded, convertView, this);


            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Measured before the add so computeTranslationY has a height; the adapter's view must
            // already carry LayoutParams, which are read here.
            view.measure(toMeasureSpec(view.getLayoutParams().width, getMeasuredWidth()), toMeasureSpec(view.getLayoutParams().height, getMeasuredHeight()));
            float translationY = computeTranslationY(view.getContext(), getChildCount(), view.getMeasuredHeight());
            float scale = (float) Math.pow(0.95f, getChildCount());
            scale = Math.max(minScale, scale);
            LogUtils.Logger.debug("child count -> {} translationY -> {} view height -> {} scale -> {}", getChildCount(), translationY, view.getMeasuredHeight(), scale);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(translationY);
            float animationScale = 1.f;

            // Recomputes the depth scale as 0.95 per card already present, floored at minScale;
            // this is the value the card keeps.
            for (int i = 0; i < childCount; i++) {
                animationScale *= 0.95f;
            }
            animationScale = Math.max(minScale, animationScale);

            view.setScaleX(animationScale);
            view.setScaleY(animationScale);

            // Index 0 puts the card beneath the existing ones, and requestLayout lets onLayout
            // place it.
            addViewInLayout(view, 0, view.getLayoutParams(), false);
            requestLayout();

            positionAdded++;
        }

    }


    /**
     * Downward shift for a card at depth count, where 0 is the top. It is baseOffset for every
     * card, plus 6dp at depth 1 or 11dp at depths 2 and 3, plus half the height the card loses to
     * its scale. With a centred pivot, that half puts the scaled card's bottom edge back where an
     * unscaled one's would be. Depths 2 and 3 get the same scale and shift, so a fourth card sits
     * exactly behind the third.
     */
    private static float computeTranslationY(Context context, int count, int height) {
        int px = 0;
        switch (count) {
            case 1:
                px = DensityUtils.dip2px(context, 6);
                break;
            case 2:
            case 3:
                px = DensityUtils.dip2px(context, 11);
                break;
        }
        double value = Math.pow(0.95f, count);
        value = Math.max(minScale, value);
        // The cast applies before the shift, so the half is rounded down: height 1000 at depth 1
        // loses about 50 px, giving 25.
        return baseOffset + px + ((int) (height * (1 - value)) >> 1);
    }

    /**
     * Jumps the stack to a new top index and rebuilds it; an adapter must be set.
     */
    public void setCurrentPosition(int position) {
        // Clamped to the last index. With an empty adapter this becomes 0.
        this.position = Math.max(0, Math.min(position, adapter.getCount() - 1));
        recycleAllViews();
        fillCards();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled = false;

        if (getChildCount() == 0 || !animatingViews.isEmpty()) {
            return false;
        }

        int actionMasked = ev.getActionMasked();

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // DOWN is passed to onTouchEvent so the drag start, pointer id and pivot are
                // recorded even if a child then consumes the gesture.
                onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:

                // The tracked pointer may be gone, and then the first pointer is used.
                int index = ev.findPointerIndex(activePointerId);

                float[] position = new float[2];

                if (index == -1) {
                    position[0] = ev.getX(0);
                    position[1] = ev.getY(0);
                } else {
                    position[0] = ev.getX(index);
                    position[1] = ev.getY(index);
                }

                float dx = Math.abs((position[0] - lastTouch[0]));
                float dy = Math.abs((position[1] - lastTouch[1]));

                // Beyond the slop on either axis the gesture is taken from the children, and later
                // events arrive at onTouchEvent.
                if (dx > touchSlop || dy > touchSlop) {
                    handled = true;
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                handled = false;
                break;
        }

        return super.onInterceptTouchEvent(ev) || handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // View's default measuring takes the size from the spec, so under EXACTLY or AT_MOST this
        // view gets the offered size whatever the cards need.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);

            LayoutParams layoutParams = child.getLayoutParams();

            LogUtils.Logger.debug("child width -> {} height -> {}", layoutParams.width, layoutParams.height);

            // Runs after super.onMeasure because match_parent and wrap_content take this view's
            // measured width and height.
            child.measure(toMeasureSpec(layoutParams.width, getMeasuredWidth()), toMeasureSpec(layoutParams.height, getMeasuredHeight()));

        }
    }

    /**
     * Turns a child's layout size into a spec against this view's size: a positive size is exact,
     * MATCH_PARENT is exactly parentSize, and WRAP_CONTENT is at most parentSize. Any other value,
     * 0 included, yields 0, which is an UNSPECIFIED spec of size 0.
     */
    private int toMeasureSpec(int size, int parentSize) {

        int spec = 0;

        if (size > 0) {
            spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        } else if (size == LayoutParams.MATCH_PARENT) {
            spec = MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
        } else if (size == LayoutParams.WRAP_CONTENT) {
            spec = MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
        }

        return spec;
    }

    /**
     * Dismisses the top card from code. It runs only when no animation is going and a card is
     * shown, and only with a listener set that does not veto, so without a listener nothing
     * happens.
     */
    public void flingTopCard(boolean toLeft) {
        if (animatingViews.isEmpty() && getChildCount() > 0) {
            View top = getChildAt(getChildCount() - 1);
            if (listener != null && !listener.onCardSwipeIntercept(toLeft, adapter.getPosition(top), top)) {

                float[] position = new float[2];

                // Target x lies past the chosen edge: with 800 px cards, leftward gives -1400, and
                // rightward gives this view's width plus 400.
                position[0] = toLeft ? -top.getWidth() - (top.getWidth() >> 2) * 3 : getWidth() + (top.getWidth() >> 1);
                position[1] = top.getY();

                // Only the sign matters downstream, where it sets the rotation direction and the
                // left flags; the 500 ms duration is fixed.
                int velocity = (toLeft ? -1 : 1) * minFlingVelocity;

                animateTopCard(velocity * 5, position, 500, true);
            }
        }
    }

    /**
     * Flies the top card to the given translation while tilting it 15 degrees toward the
     * velocity's sign, and lifts the cards beneath by one level. The card is removed and position
     * advanced only when the animation ends.
     */
    private void animateTopCard(float velocity, float[] position, long duration, boolean anticipate) {
        if (getChildCount() == 0) {
            return;
        }

        View topView = getChildAt(getChildCount() - 1);

        float rotation = Math.copySign(15.0f, velocity);

        // Three evenly spaced keyframes per property: the current value, half the target, and the
        // target.
        PropertyValuesHolder translationX = PropertyValuesHolder
                .ofFloat("translationX", topView.getTranslationX(), position[0] / 2, position[0]);
        PropertyValuesHolder translationY = PropertyValuesHolder
                .ofFloat("translationY", topView.getTranslationY(), position[1] / 2, position[1]);
        PropertyValuesHolder rotationHolder = PropertyValuesHolder
                .ofFloat("rotation", topView.getRotation(), rotation / 2, rotation);

        ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(topView, translationX, translationY, rotationHolder)
                .setDuration(duration);

        if (anticipate) {
            // Pulls the card slightly back before it leaves.
            animator.setInterpolator(new AnticipateInterpolator(0.6f));
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Marks the dismissal as running, which blocks touch and refills until the end
                // callback.
                animatingViews.add(topView);

                if (listener != null) {
                    listener.onCardDismissStart(adapter.getPosition(topView), velocity < 0, topView);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Transforms and pivot are reset so the view returns as a plain card when the
                // adapter reuses it.
                removeViewInLayout(topView);
                topView.setTranslationX(0);
                topView.setTranslationY(0);
                topView.setRotation(0);
                topView.setScaleY(1);
                topView.setScaleX(1);
                topView.setPivotX(topView.getWidth() >> 1);
                topView.setPivotY(topView.getHeight() >> 1);

                animatingViews.remove(topView);

                // Pooled 300 ms later, so the fillCards call below cannot hand this same view out
                // as the new bottom card.
                postDelayed(() -> recycleViews.add(topView), 300);

                // The next card is now on top, so the top index moves on by one before fillCards
                // adds the following item.
                CardDisplayView.this.position++;

                if (listener != null) {
                    listener.onCardDismissed(velocity < 0, adapter.getPosition(topView), topView);
                }

                fillCards();

            }
        });

        animator.start();

        // The top card still counts here, as it is only removed at the end, so each card below
        // moves up one level. With four children, index 0 goes from depth 3 to 2 and index 2 goes
        // from depth 1 to 0.
        int childCount = getChildCount();

        for (int i = 0; i < childCount - 1; i++) {

            View view = getChildAt(i);

            float translationYDistance = computeTranslationY(getContext(), getChildCount() - i - 2, view.getHeight());
            float scale = (float) Math.pow(0.95f, getChildCount() - i - 2);
            scale = Math.max(minScale, scale);

            animateCard(view, 0, translationYDistance, 0, topView.getWidth() / 2.0f, topView.getHeight() / 2.0f, scale, scale);

        }
    }

    /**
     * Animates a card to the given translation, rotation, pivot and scale over 500 ms with
     * overshoot. Only for the top card does it report progress to the adapter on each frame, track
     * the view in animatingViews and call onCardRestoreStart; at the end the top card snaps to the
     * depth 0 rest values with progress 0.
     */
    private void animateCard(View view, float x, float y, float rotation, float pivotX, float pivotY, float scaleX, float scaleY) {

        PropertyValuesHolder translationX = PropertyValuesHolder
                .ofFloat("translationX", view.getTranslationX(), x);
        PropertyValuesHolder translationY = PropertyValuesHolder
                .ofFloat("translationY", view.getTranslationY(), y);
        PropertyValuesHolder rotationHolder = PropertyValuesHolder
                .ofFloat("rotation", view.getRotation(), rotation);

        PropertyValuesHolder pivotXHolder = PropertyValuesHolder
                .ofFloat("pivotX", view.getPivotX(), pivotX);
        PropertyValuesHolder pivotYHolder = PropertyValuesHolder
                .ofFloat("pivotY", view.getPivotY(), pivotY);

        PropertyValuesHolder scaleXHolder = PropertyValuesHolder
                .ofFloat("scaleX", view.getScaleX(), scaleX);

        PropertyValuesHolder scaleYHolder = PropertyValuesHolder
                .ofFloat("scaleY", view.getScaleY(), scaleY);

        ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translationX, translationY, rotationHolder, pivotXHolder, pivotYHolder, scaleXHolder, scaleYHolder)
                .setDuration(500);

        animator.setInterpolator(new OvershootInterpolator());

        if (getChildAt(getChildCount() - 1).equals(view)) {

            animator.addUpdateListener(animation -> {
                float[] swipeProgress = computeSwipeProgress(view);
                if (adapter != null) {
                    adapter.updateCardProgress(view, view.getTranslationX() < 0, Math.max(swipeProgress[0], swipeProgress[1]));
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animatingViews.add(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (adapter != null) {
                        adapter.updateCardProgress(view, view.getTranslationX() < 0, 0f);
                    }

                    view.setRotation(0);

                    view.setScaleY(1);
                    view.setScaleX(1);
                    view.setPivotX(view.getWidth() >> 1);
                    view.setPivotY(view.getHeight() >> 1);
                    view.setTranslationX(0);
                    float translationY = computeTranslationY(getContext(), 0, view.getHeight());
                    view.setTranslationY(translationY);
                    animatingViews.remove(view);
                }
            });

            // Called before start(), with the side the card is on at that moment.
            if (listener != null) {
                listener.onCardRestoreStart(adapter.getPosition(view), view.getTranslationX() < 0, view);
            }

        }

        animator.start();

    }


    /**
     * Lays out every card at its measured size with its top edge on this view's top edge; the
     * depth offsets come only from translation and scale.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        for (int i = 0; i < getChildCount(); i++) {
            parentRect.set(0, 0, getWidth(), getHeight());

            View child = getChildAt(i);

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            LogUtils.Logger.debug("child measured width -> {} height -> {}", width, height);

            Gravity.apply(Gravity.TOP, width, height, parentRect, childRect);


            LogUtils.Logger.debug("child rect -> l {} t {} r {} b {}", childRect.left, childRect.top, childRect.right, childRect.bottom);

            child.layout(childRect.left, childRect.top, childRect.right, childRect.bottom);
        }

    }

    /**
     * Drives a drag of the top card. Nothing happens while the stack is empty or an animation
     * runs, and a fling the detector accepts ends handling at once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (getChildCount() == 0 || !animatingViews.isEmpty()) {
            return false;
        }

        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        View topView = getChildAt(getChildCount() - 1);

        float[] position = new float[]{0, 0};
        boolean handled = true;

        float[] deltas = new float[]{0, 0};

        int actionMasked = event.getActionMasked();

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:


                // getHitRect covers the card as currently transformed, so touches outside it start
                // no drag.
                topView.getHitRect(childRect);

                int pointerIndex = event.getActionIndex();

                position[0] = event.getX(pointerIndex);
                position[1] = event.getY(pointerIndex);

                if (!childRect.contains((int) position[0], (int) position[1])) {
                    return false;
                }

                isDragging = true;

                lastTouch[0] = position[0];
                lastTouch[1] = position[1];

                activePointerId = event.getPointerId(pointerIndex);

                // The touch point is moved into the card's local space, undoing its current
                // transform, and becomes the pivot, so the drag rotation turns around the finger.
                float[] dragPosition = new float[]{position[0] - topView.getLeft(), position[1] - topView.getTop()};

                topView.getMatrix().invert(matrix);

                matrix.mapPoints(dragPosition);

                topView.setPivotX(dragPosition[0]);
                topView.setPivotY(dragPosition[1]);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if (isDragging) {

                    isDragging = false;
                    activePointerId = -1;
                    position[0] = 0;
                    position[1] = 0;

                    float[] to = new float[2];

                    // Off-screen x target on the side the card leans to, with y keeping the drag's
                    // slope: translation (200, 50) on a 1080 px view with 800 px cards gives
                    // (1480, 370). This target is used only when horizontal progress passes 0.4,
                    // which needs a nonzero translationX.
                    to[0] = topView.getTranslationX() < 0 ? -topView.getWidth() - (topView.getWidth() >> 2) * 3 : getWidth() + (topView.getWidth() >> 1);
                    to[1] = (to[0] * topView.getTranslationY() / topView.getTranslationX());

                    float velocity = (topView.getTranslationX() < 0 ? -1 : 1) * minFlingVelocity;

                    velocity *= 5;

                    // A dismissal needs more than 0.4 horizontal progress and a listener that does
                    // not veto; otherwise all cards spring back.
                    if (computeSwipeProgress(topView)[0] > 0.4f && (listener != null && !listener.onCardSwipeIntercept(velocity < 0, adapter.getPosition(topView), topView))) {

                        // Duration grows with the distance already dragged: translationX 400 on a
                        // 1080 px view with 800 px cards gives 400 * 1000 / 1480, that is 270 ms.
                        animateTopCard(velocity, to, (long) (Math.abs(topView.getTranslationX()) * 1000 / (getWidth() + (topView.getWidth() >> 1))), false);
                    } else {

                        int childCount = getChildCount();
                        for (int i = 0; i < childCount; i++) {

                            View view = getChildAt(i);

                            float translationYDistance = computeTranslationY(getContext(), getChildCount() - i - 1, view.getHeight());
                            float scale = (float) Math.pow(0.95f, getChildCount() - i - 1);
                            scale = Math.max(minScale, scale);

                            animateCard(view, 0, translationYDistance, 0, topView.getWidth() >> 1, topView.getHeight() >> 1, scale, scale);

                        }
                    }
                } else {
                    handled = false;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:

                int index = event.getActionIndex();
                int pointerId = event.getPointerId(index);

                // If the tracked pointer lifts, tracking moves to another pointer and lastTouch to
                // its position, so the next MOVE delta does not jump.
                if (pointerId == activePointerId) {
                    final int newPointerIndex = index == 0 ? 1 : 0;
                    lastTouch[0] = event.getX(newPointerIndex);
                    lastTouch[1] = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;

            case MotionEvent.ACTION_MOVE:

                if (!isDragging) {
                    handled = false;
                    break;
                }

                int activeIndex = event.findPointerIndex(activePointerId);

                if (activeIndex == -1) {
                    position[0] = event.getX(0);
                    position[1] = event.getY(0);
                } else {
                    position[0] = event.getX(activeIndex);
                    position[1] = event.getY(activeIndex);
                }

                deltas[0] = position[0] - lastTouch[0];
                deltas[1] = position[1] - lastTouch[1];

                topView.setTranslationX(topView.getTranslationX() + deltas[0]);
                topView.setTranslationY(topView.getTranslationY() + deltas[1]);

                // Tilt in degrees grows linearly with translationX and reaches 5 when the card is
                // shifted by half this view's width.
                float rotation = topView.getTranslationX() * 5 / (getWidth() >> 1);

                topView.setRotation(rotation);

                float[] swipeProgress = computeSwipeProgress(topView);

                // The adapter sees the larger of the two axes, while the listener gets horizontal
                // progress only.
                float progress = Math.max(swipeProgress[0], swipeProgress[1]);

                if (adapter != null) {
                    adapter.updateCardProgress(topView, topView.getTranslationX() < 0, progress);
                }

                if (listener != null && adapter != null) {
                    listener.onCardDragged(adapter.getPosition(topView), topView.getTranslationX() < 0, swipeProgress[0], topView);
                }

                // Cards below the top one move towards their next slot as the top card is dragged away
                for (int i = 0; i < getChildCount() - 1; i++) {

                    // Scale is interpolated in the exponent: at progress 0.5 a card at depth 1
                    // gets 0.95^0.5, about 0.975, floored at minScale.
                    float animationScale = (float) Math.pow(0.95f, getChildCount() - i - 1 - progress);

                    animationScale = Math.max(minScale, animationScale);

                    View view = getChildAt(i);

                    float translationY = computeTranslationY(getContext(), getChildCount() - i - 2, view.getHeight());

                    // Translation blends linearly by progress from the card's current slot to the
                    // slot one level up.
                    view.setTranslationY((int) (translationY * progress + computeTranslationY(getContext(), getChildCount() - i - 1, view.getHeight()) * (1.f - progress)));
                    view.setScaleX(animationScale);
                    view.setScaleY(animationScale);

                }

                // Stored after the update so the next MOVE applies only the new movement.
                lastTouch[0] = position[0];
                lastTouch[1] = position[1];

                break;
        }

        return handled;
    }

    /**
     * Returns horizontal and then vertical progress, each at most 1. Moving right, the horizontal
     * denominator is the distance from the card's rest left edge to this view's right edge; moving
     * left, it is the distance from this view's left edge to the card's rest right edge. Doubling
     * makes progress reach 1 halfway: rest left 140, view width 1080 and translationX 235 give
     * 235/940 = 0.25, doubled to 0.5.
     */
    private float[] computeSwipeProgress(View view) {

        float[] progress = new float[2];

        if (view.getTranslationX() > 0) {
            progress[0] = view.getTranslationX() / (getWidth() - view.getX() + view.getTranslationX());
        } else {
            progress[0] = -view.getTranslationX() / (view.getX() - view.getTranslationX() + view.getWidth());
        }

        if (view.getTranslationY() > 0) {
            progress[1] = view.getTranslationY() / (getHeight() - view.getY() + view.getTranslationY());
        } else {
            progress[1] = -view.getTranslationY() / (view.getY() - view.getTranslationY() + view.getHeight());
        }

        progress[0] = Math.min(progress[0] * 2, 1);
        progress[1] = Math.min(progress[1] * 2, 1);

        return progress;
    }

    /**
     * Prefers the adapter's index of the top card. When that is -1 it falls back to position,
     * except that a position of 0 is left as -1, so an empty stack at index 0 reports -1.
     */
    public int getCurrentPosition() {

        int pos = -1;

        if (adapter != null && getChildCount() > 0) {
            pos = adapter.getPosition(getChildAt(getChildCount() - 1));
        }

        if (pos == -1) {
            if (position != 0) {
                pos = position;
            }
        }

        return pos;
    }

    /**
     * Unlike setCurrentPosition there is no clamping: an index at or past getCount() leaves the
     * stack empty because fillCards then adds nothing.
     */
    public void reloadAt(int position) {
        this.position = position;
        recycleAllViews();
        fillCards();
    }

    /**
     * Rebinds the top card's view through the adapter without rebuilding the stack; does nothing
     * with no cards.
     */
    public void updateTopCard(Object data) {

        if (getChildCount() > 0) {
            adapter.bindData(getChildAt(getChildCount() - 1), data);
        }
    }

    /**
     * getPosition must return a view's adapter index, or -1 once the view has none: the data
     * observer rebuilds on -1 and getCurrentPosition falls back on it. updateCardProgress receives
     * progress from 0 to 1, with fromLeft true when translationX is negative.
     */
    public static abstract class CardAdapter extends BaseAdapter {
        public abstract int getPosition(View v);

        public abstract void bindData(View view, Object data);

        public abstract void updateCardProgress(View view, boolean fromLeft, float progress);
    }
}
