package com.renmedex.uicommon.facade;

/**
 * Callback passing the name, phone and remarks entered to join an event, in this order.
 */
public interface JoinEventListener {
    void refreshActivity(String userName,String userTel,String remarks);
}
