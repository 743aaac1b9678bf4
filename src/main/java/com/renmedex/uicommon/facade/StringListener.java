/*
 * Callback interface whose one method receives a string parameter named picPath.
 */
package com.renmedex.uicommon.facade;

public interface StringListener {
    void refreshActivity(String picPath);
}
