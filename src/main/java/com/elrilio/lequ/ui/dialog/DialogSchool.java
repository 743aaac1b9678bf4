/*
 * School picker that shows schools from a local SQLite cache and refreshes that cache from the
 * server. initData fills the list from the database if any rows exist, otherwise shows a progress
 * layout, and in both cases starts a school-list request. The response arrives in requestDataOk,
 * which inserts new schools into the database and reloads the list from it. Tapping a row hands
 * the chosen SchoolInfo to a SchoolListener and closes the dialog, while the add-school row opens
 * ApplySchoolActivity. The shared schools list is refilled only from the database, never from a
 * response directly.
 */
package com.elrilio.lequ.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.home.ApplySchoolActivity;
import com.elrilio.lequ.ui.adapter.AdapterSchool;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.school.SchoolInfo;
import com.elrilio.lequ2.s2c.db.SQLiteSchoolUtils;
import com.elrilio.lequ2.s2c.facade.LoginServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.renmedex.uicommon.base.BaseDialog;
import com.renmedex.uicommon.facade.SchoolListener;

import java.util.ArrayList;

public class DialogSchool extends BaseDialog {
    private static final String TAG = DialogSchool.class.getSimpleName();

    private SchoolListener listener;

    private ListView schoolListView;
    // 学校列表数据
    private ArrayList<SchoolInfo> schools = new ArrayList<>();
    private AdapterSchool adapterSchool;
    // 加载条
    private RelativeLayout progressBarLayout;

    private LoginServiceProvider loginServiceProvider;

    public DialogSchool(Context context, int theme, SchoolListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_school);
    }

    @Override
    public void initView() {
        progressBarLayout = (RelativeLayout) findViewById(R.id.progressBarLayout);
        schoolListView = (ListView) findViewById(R.id.schoolListView);
        schoolListView.setOnItemClickListener(onItemClickListener);
        this.findViewById(R.id.addSchoolLayout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 学校接口
        loginServiceProvider = ServiceFactory.createLoginServiceProvider(context);
        // Both views start hidden; exactly one of them is then made visible, depending on whether
        // the cache has rows.
        schoolListView.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.GONE);
        // 获取数据库数据
        adapterSchool = new AdapterSchool(context, schools);
        schoolListView.setAdapter(adapterSchool);
        // The cache is queried twice, once to test the size and once to copy the rows. With cached
        // rows the list appears at once and the request only updates it; with an empty cache the
        // user sees the progress layout until requestDataOk runs.
        if (SQLiteSchoolUtils.GetInstance().querySchools(context).size() > 0) {
            schoolListView.setVisibility(View.VISIBLE);
            schools.clear();
            schools.addAll(SQLiteSchoolUtils.GetInstance().querySchools(context));
            adapterSchool.notifyDataSetChanged();
            loginServiceProvider.showShools();
        } else {
            progressBarLayout.setVisibility(View.VISIBLE);
            loginServiceProvider.showShools();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 申请学校
            case R.id.addSchoolLayout:
                Intent intent = new Intent();
                intent.setClass(context, ApplySchoolActivity.class);
                // The dialog is not dismissed here.
                context.startActivity(intent);
                break;
        }
    }


    /**
     * 学校选择
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter item is cast to SchoolInfo and given to the listener, which must be
            // non-null, before the dialog dismisses.
            SchoolInfo schoolBean = (SchoolInfo) adapterSchool.getItem(position);
            listener.refreshActivity(schoolBean);
            DialogSchool.this.dismiss();
        }
    };

    @Override
    public void requestDataOk(int type, Object evt) {

        // These visibility changes run for every callback whatever its type or outcome, so a
        // failed request still hides the progress layout and shows the list, possibly empty.
        progressBarLayout.setVisibility(View.GONE);
        schoolListView.setVisibility(View.VISIBLE);
        // 学校列表请求
        if (type == 1002) {
            BaseResult<BasePageResult<SchoolInfo>> result = (BaseResult<BasePageResult<SchoolInfo>>) evt;
            // The response is used only when type is 0 and the page has a non-empty result list;
            // otherwise the list keeps what the cache gave.
            if (result != null && result.getType() == 0 && result.getResultObject() != null && result.getResultObject().getResult_list() != null && result.getResultObject().getResult_list().size() > 0) {
                for (SchoolInfo schoolInfo : result.getResultObject().getResult_list()) {
                    // A school is inserted only if its id is not stored yet, so repeated refreshes
                    // add no duplicate ids and rows already stored are left as they are.
                    if (!SQLiteSchoolUtils.GetInstance().checkSchoolForId(context, schoolInfo.getSchoolId())) {
                        SQLiteSchoolUtils.GetInstance().insertSchool(context, schoolInfo);
                    }
                }
                // Reloading from the database rather than using the response keeps cached schools
                // that this response lacked.
                schools.clear();
                schools.addAll(SQLiteSchoolUtils.GetInstance().querySchools(context));
                adapterSchool.notifyDataSetChanged();
            }
        }
    }


}
