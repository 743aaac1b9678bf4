/*
 * Holds the JPush message permission name as a string constant.
 */
package com.elrilio.lequ;

public final class Manifest
{
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.elrilio.lequ.permission.JPUSH_MESSAGE";
    }
}
