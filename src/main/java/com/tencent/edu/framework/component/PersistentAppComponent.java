/*
 * Base for components the manager never destroys: destroy is always blocked and release does
 * nothing.
 */
package com.tencent.edu.framework.component;

@SuppressWarnings("unused")
abstract public class PersistentAppComponent extends AppComponent {

    @Override
    protected final boolean isDestroyBlocked() {
        return true;
    }

    @Override
    protected void releaseFromManager() {

    }
}
