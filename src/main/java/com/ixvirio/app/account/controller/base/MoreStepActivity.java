/*
 * Hosts the steps of a multi-step flow in one container and moves between them with fragment
 * transactions. Each step shown becomes the primary navigation fragment. onKeyDown uses it to find
 * the step that sees keys first, and pushFragment and replaceFragment use it to find the step to
 * remove. Pushed steps go on the back stack, so back pops to the previous step; the first step and
 * replaced steps do not, so back finishes the activity once the stack is empty.
 */
package com.ixvirio.app.account.controller.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ixvirio.app.account.R;
import com.ixvirio.app.account.di.module.AccountModule;
import com.ixvirio.app.common.view.activity.LightBaseActivity;
import com.ixvirio.app.utils.extras.DisplayUtils;

/**
 * 处理多个Fragmeng后回退的容器Activity
 */
public abstract class MoreStepActivity extends LightBaseActivity {

    /**
     * Set only by showFirstFragment; it is removed instead when no primary navigation fragment is
     * set.
     */
    private Fragment currentFragment;
    /**
     * How the steps are shown; the screens set it before their first step.
     */
    protected int stepMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_more_step);
    }

    /**
     * Runs once the screen's component is built; the steps' screens inject their own members here.
     */
    @Override
    protected void initInjector() {
    }

    /**
     * The account module that the sign-up screens build their component with.
     */
    protected AccountModule createModule() {
        return new AccountModule();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The current step gets the key first; if it consumes the key, nothing below runs.
        Fragment primaryFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        if (primaryFragment instanceof MoreStepFragment) {
            boolean processed = ((MoreStepFragment) primaryFragment).onKeyEvent(keyCode, event);
            if (processed) {
                return true;
            }
        }
        // A back key the step did not consume moves back one step or closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void goBack() {
        DisplayUtils.hideKeyboard(this);
        // Example: after showFirstFragment and one push the count is 1, so back pops the push and
        // restores the first step as primary; back again sees 0 and finishes.
        if (hasBackStack()) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    protected boolean hasBackStack() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    protected void showFirstFragment(Fragment fragment) {
        currentFragment = fragment;
        // Not added to the back stack, so this is the bottom step; commitAllowingStateLoss lets it
        // run even after state is saved, at the cost of the transaction being lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_layout, fragment)
                .setPrimaryNavigationFragment(fragment)
                .commitAllowingStateLoss();
    }

    protected void pushFragmentAnimated(Fragment fragment) {
        pushFragment(fragment, true);
    }

    protected void pushFragment(Fragment fragment, boolean hasAnimation) {
        DisplayUtils.hideKeyboard(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment primaryFragment = fragmentManager.getPrimaryNavigationFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (primaryFragment != null) {
            if (hasAnimation) {
                // The four animations are enter, exit, pop enter and pop exit.
                fragmentTransaction.setCustomAnimations(
                        R.anim.fragment_push_left_in,
                        R.anim.fragment_push_left_out,
                        R.anim.fragment_push_right_in,
                        R.anim.fragment_push_right_out);
            }
            fragmentTransaction.remove(primaryFragment);
        } else {
            // Fallback when no step is primary: only pop animations are set, and the zeros give no
            // push animation.
            if (currentFragment != null) {
                if (hasAnimation) {
                    fragmentTransaction.setCustomAnimations(
                            0,
                            0,
                            R.anim.fragment_push_right_in,
                            R.anim.fragment_push_right_out);
                }
                fragmentTransaction.remove(currentFragment);
            }
        }
        // addToBackStack is what lets goBack pop back to the step just removed.
        fragmentTransaction
                .add(R.id.fragment_layout, fragment)
                .setPrimaryNavigationFragment(fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    protected void replaceFragmentAnimated(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    protected void replaceFragment(Fragment fragment, boolean hasAnimation) {
        DisplayUtils.hideKeyboard(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment primaryFragment = fragmentManager.getPrimaryNavigationFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (primaryFragment != null) {
            if (hasAnimation) {
                fragmentTransaction.setCustomAnimations(
                        R.anim.fragment_push_left_in,
                        R.anim.fragment_push_left_out,
                        R.anim.fragment_push_right_in,
                        R.anim.fragment_push_right_out);
            }
            fragmentTransaction.remove(primaryFragment);
        } else {
            if (currentFragment != null) {
                if (hasAnimation) {
                    fragmentTransaction.setCustomAnimations(
                            0,
                            0,
                            R.anim.fragment_push_right_in,
                            R.anim.fragment_push_right_out);
                }
                fragmentTransaction.remove(currentFragment);
            }
        }
        // Same as pushFragment but without addToBackStack, so the removed step cannot be reached
        // again with back.
        fragmentTransaction
                .add(R.id.fragment_layout, fragment)
                .setPrimaryNavigationFragment(fragment)
                .commitAllowingStateLoss();
    }
}
