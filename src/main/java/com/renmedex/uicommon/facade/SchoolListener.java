/*
 * Callback interface whose one method receives a SchoolInfo value.
 */
package com.renmedex.uicommon.facade;

import com.elrilio.lequ2.s2c.bean.output.school.SchoolInfo;

public interface SchoolListener {
    void refreshActivity(SchoolInfo value);
}
