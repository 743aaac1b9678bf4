package com.elrilio.lequ2.s2c.handler;

import com.elrilio.library.mechanic.handler.ResultHandler;

/**
 * 所有接口 Handler 的基类
 */
public abstract class BaseHandler extends ResultHandler {
}
