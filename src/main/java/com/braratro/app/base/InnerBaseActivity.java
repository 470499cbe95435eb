/*
 * Abstract XActivity that returns 0 as its container id and no close warning.
 */
package com.braratro.app.base;

public abstract class InnerBaseActivity extends XActivity {

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }


    @Override
    protected String getCloseWarning() {
        return null;
    }

}
