/*
 * Search bar that inflates search_layout into itself and routes user actions to one
 * SearchViewListener. Taps on the clear icon, the back button and the input field all go through
 * onClick. Typing toggles the clear icon and sends the current text to onRefreshAutoComplete.
 * Tapping the field or pressing the keyboard search action calls onSearch. The back button clears
 * the text, hides itself and calls onCancel. The listener can be set at any time after
 * construction, and each callback is skipped while it is null.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;

public class SearchView extends LinearLayout implements View.OnClickListener{

	private EditText etInput;
	private ImageView ivDelete;
	private Button btnBack;	
	
	private Context mContext;
	
	// 回调接口
	private SearchViewListener mListener;
	public void setSearchViewListener(SearchViewListener listener) {
		this.mListener = listener;
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		// Passing this as the root attaches the inflated children directly to this layout. That is
		// why initViews can find them with findViewById, so inflation must come before initViews.
		LayoutInflater.from(context).inflate(R.layout.search_layout, this);
		initViews();
	}

	/**初始化view*/
	private void initViews() {
		//初始化控件
		etInput = (EditText) findViewById(R.id.search_et_input);
		ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
		btnBack = (Button) findViewById(R.id.search_btn_back);
		
		//添加监听
		ivDelete.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		
		//获取焦点
		etInput.setFocusable(true);
		etInput.setFocusableInTouchMode(true);
		etInput.requestFocus();
		
		//输入框内容变化监听
		etInput.addTextChangedListener(new EditChangedListener());
		//输入框关联动作监听
		etInput.setOnClickListener(this);
		//键盘回车键搜索
		etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
            @Override  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
                if(actionId == EditorInfo.IME_ACTION_SEARCH){//搜索键
                    notifyStartSearching();
                }  
                // Returns true for every editor action, not only search, so all keyboard actions
                // on this field are consumed here.
                return true;  
            }  
        });  
		
	}
	
	/** 通知回调接口执行查询动作*/
	private void notifyStartSearching() {
		if (mListener != null) {
			// 通知Activity执行查询动作
			mListener.onSearch();
		}
	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.search_et_input://关联处理
			notifyStartSearching();
			break;

		case R.id.search_iv_delete://删除
			// Clearing the text fires EditChangedListener, which also hides ivDelete and sends an
			// empty string to onRefreshAutoComplete.
			etInput.setText("");
			ivDelete.setVisibility(View.GONE);
			break;
			
		case R.id.search_btn_back:
			// Clearing here fires the text watcher first, so the listener gets
			// onRefreshAutoComplete with an empty string before onCancel.
			etInput.setText("");
			// Once hidden, the button reappears only when a caller uses setBtnBackVisibility.
			btnBack.setVisibility(View.GONE);
			if (mListener != null) {
				// 通知Activity执行动作
				mListener.onCancel();
			}
			break;
			
		default:
			break;
		}
		
	}
	
	public void setBtnBackVisibility(int visible){
		if (btnBack != null) {
			btnBack.setVisibility(visible);
		}
		
	}
	
	private class EditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any non-empty text, even a single space, shows the clear icon.
			if (!"".equals(s.toString())) {
				ivDelete.setVisibility(View.VISIBLE);
			} else {
				ivDelete.setVisibility(View.GONE);
			}
			
			// 通知Activity更新提示列表
			if (mListener != null) {
				mListener.onRefreshAutoComplete(s+"");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	
	// 自定义View的回调接口
	public interface SearchViewListener{
		// searchView中搜索按钮被点击时调用
		void onSearch();
		// searchView取消键
		void onCancel();
		// searchView文字改变时调用
		void onRefreshAutoComplete(String text);
	}

	
}
