/*
 * Callback interface whose one method receives a boolean refresh flag.
 */
package com.renmedex.uicommon.facade;

public interface BooleanListener {
    void refreshActivity(boolean isRefresh);
}
