/*
 * Shows one of four stacked pages in a FrameLayout, switching visibility from a single state code:
 * loading, error, empty, and a success page that the subclass builds. The constructor inflates the
 * first three pages and shows the loading page. showSuccessView, showErrorView and showEmpty store
 * the new state and call showRightPage, which creates the success page on the first success.
 */
package com.prirara.publiclib.pub_customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirara.publiclib.R;
import com.prirara.publiclib.pub_utils.UIUtils;

public abstract class LoadingPage extends FrameLayout {

    public static final int STATE_UNLOAD = 0;// 未加载
    public static final int STATE_LOADING = 1;// 加载中...
    public static final int STATE_LOAD_EMPTY = 2; // 加载空数据
    public static final int STATE_LOAD_ERROR = 3; // 加载失败
    public static final int STATE_LOAD_SUCCESS = 4; // 加载成功

    /**
     * Public, and written directly by the show methods; showRightPage itself does not store the
     * state it is given.
     */
    public int mCurrentState = STATE_UNLOAD; // 当前状态

    public View mLoadingView; // 正在加载中的界面
    public View mErrorView; // 错误界面
    public View mEmptyView; // 空界面
    public View mSuccessView; // 成功界面

    private TextView errorMsg;
    public LoadingPage(Context context) {
        this(context, null);
    }

    public LoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCurrentState = STATE_UNLOAD;
        initView();
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // 创建了加载中的视图,添加到了帧布局中
        if (mLoadingView  == null) {
            mLoadingView = UIUtils.inflate(R.layout.layout_public_loading);
            addView(mLoadingView);
        }

        if (mErrorView == null) {
            // The error and empty pages inflate the same layout. errorMsg is looked up only in the
            // error copy, so the showErrorView text never appears on the empty page.
            mErrorView = UIUtils.inflate(R.layout.layout_loading_empty);
            errorMsg = (TextView) mErrorView.findViewById(R.id.tv_error);
            addView(mErrorView);
        }

        if (mEmptyView == null) {
            mEmptyView = UIUtils.inflate(R.layout.layout_loading_empty);
            addView(mEmptyView);
        }

        showRightPage(mCurrentState);
    }

    /**
     * 根据状态来显示不同的view
     *
     * @param currentState 当前状态
     */
    public void showRightPage(int currentState) {
        if (mLoadingView != null) {
            // The loading page stays visible for both STATE_UNLOAD and STATE_LOADING; a code
            // outside 0 to 4 hides every page.
            mLoadingView.setVisibility((currentState== STATE_LOADING || currentState== STATE_UNLOAD
                    ) ? View.VISIBLE : View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(currentState== STATE_LOAD_EMPTY? View.VISIBLE : View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(currentState== STATE_LOAD_ERROR ? View.VISIBLE : View.GONE);
        }
        // onCreateSuccessView runs only on the first success. If it returns null, nothing is added
        // and it is called again on the next success.
        if (mSuccessView == null && currentState== STATE_LOAD_SUCCESS) {
            mSuccessView=onCreateSuccessView();
            if (mSuccessView !=null){
                addView(mSuccessView);
            }
        }
        if (mSuccessView != null) {
            mSuccessView.setVisibility(currentState== STATE_LOAD_SUCCESS ? View.VISIBLE
                    : View.GONE);
        }
    }

    public abstract View onCreateSuccessView();

    public void showSuccessView(){
        mCurrentState= STATE_LOAD_SUCCESS;
        showRightPage(mCurrentState);
    }
    public void showErrorView(String error){
        mCurrentState= STATE_LOAD_ERROR;
        // A null error becomes an empty string, so the old message is cleared.
        errorMsg.setText(error==null?"":error);
        showRightPage(mCurrentState);
    }

    public void showEmpty(){
        mCurrentState= STATE_LOAD_EMPTY;
        showRightPage(mCurrentState);
    }

}
