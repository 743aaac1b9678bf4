/*
 * A ListView with a footer that loads the next page. When loading is enabled, tapping the footer
 * or letting the list come to rest with its last row visible calls onLoadMore. mPullLoading blocks
 * further calls until stopLoadMore resets it, so the caller must call stopLoadMore after each page
 * or no later page loads. The refresh methods do nothing, and onRefresh is never called here.
 */
package com.elrilio.library.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 分页列表：开启上拉加载时底部显示“加载更多”，点击或滚动到底部时回调 onLoadMore()。
 * 调用方都关闭了下拉刷新，所以没有刷新头。
 */
public class SGListView extends ListView implements AbsListView.OnScrollListener {

    public interface SGListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private SGListViewListener mListener;
    private final TextView mFooterText;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public SGListView(Context context) {
        this(context, null);
    }

    public SGListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setPadding(0, pad, 0, pad);
        mFooterText.setText("点击加载更多");
        mFooterText.setVisibility(GONE);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // 包一层，底部隐藏时不占高度
        LinearLayout footer = new LinearLayout(context);
        footer.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The footer is added as non-selectable and counts in getCount, so the last position is
        // the footer itself.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    /**
     * The listener may be null, in which case startLoadMore does nothing.
     */
    public void setXListViewListener(SGListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Only the text is hidden; the empty wrapping layout stays in the list.
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullRefreshEnable(boolean enable) {
    }

    public void setRefreshTime(String time) {
    }

    public void stopRefresh() {
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterText.setText("点击加载更多");
    }

    public boolean isPullLoading() {
        return mPullLoading;
    }

    private void startLoadMore() {
        // All three conditions must hold, so a second tap or scroll during a load is ignored.
        if (mEnablePullLoad && !mPullLoading && mListener != null) {
            mPullLoading = true;
            mFooterText.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so this fires when scrolling stops with the footer row
        // visible, even if it is only partly shown.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
