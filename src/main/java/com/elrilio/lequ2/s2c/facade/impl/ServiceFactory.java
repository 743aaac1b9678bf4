/*
 * Hands out the facade implementations as static calls. Each call builds a new instance around the
 * given Android Context. Nothing is cached, so two calls give two independent objects.
 */
package com.elrilio.lequ2.s2c.facade.impl;

import android.content.Context;

import com.elrilio.lequ2.s2c.facade.EventsServiceProvider;
import com.elrilio.lequ2.s2c.facade.LoginServiceProvider;
import com.elrilio.lequ2.s2c.facade.NoticeServiceProvider;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;

public class ServiceFactory {
	public static EventsServiceProvider createEventServiceProvider(Context context) {
		return new EventServiceProviderImpl(context);
	}

	public static LoginServiceProvider createLoginServiceProvider(Context context) {
		return new LoginServiceProviderImpl(context);
	}

	/**
	 * The users facade covers two kinds of request: profile requests and follow requests.
	 */
	public static UsersServiceProvider createUserServiceProvider(Context context) {
		return new UserServiceProviderImpl(context);
	}

	public static NoticeServiceProvider createNoticeServiceProvider(Context context) {
		return new NoticeServiceProviderImpl(context);
	}
}
