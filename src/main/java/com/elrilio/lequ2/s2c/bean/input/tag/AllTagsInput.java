/*
 * Has no fields, so an instance carries no request data at all.
 */
package com.elrilio.lequ2.s2c.bean.input.tag;

import java.io.Serializable;

public class AllTagsInput implements Serializable {
}
