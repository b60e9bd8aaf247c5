/*
 * Shows the activity_register_user_analyze layout under a toolbar titled 运营中心 with an up arrow,
 * and treats that arrow as a back press. Each options-menu selection is passed to VdsAgent before
 * it is handled, and the result is reported afterwards. initInjector builds a HomeComponent,
 * passes it to keepComponent, stores the returned value and injects this activity with it.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.HomeComponent;

public class RegisterUserAnalyzeActivity extends BaseActivity {
    /**
     * Set in initInjector from keepComponent's return value and used there for injection only.
     */
    private HomeComponent component;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_user_analyze);

        //设置ToolBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is installed as the action bar first, so getSupportActionBar on the next
        // line refers to it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("运营中心");

    }
    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        int id = item.getItemId();
        // The up arrow arrives as android.R.id.home. It goes back, and true is reported to
        // VdsAgent before it is returned.
        if (id == android.R.id.home) {
            onBackPressed();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        // Any other item goes to the base handling, and its result is both reported and returned.
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    protected void initInjector() {
        // Unlike PersonInfoActivity2, which injects from the base module, this builds its own
        // ActivityModule for this activity.
        component = keepComponent(HomeComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build());
        component.inject(this);
    }
}
