package com.renmedex.uicommon.facade;

/**
 * Callback passing three string identifiers in this order.
 */
public interface JoinEventListener {
    void refreshActivity(String classFlag,String cardId,String stuId);
}
