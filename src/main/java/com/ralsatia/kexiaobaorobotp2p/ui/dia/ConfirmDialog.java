/*
 * Shows a modal confirm/cancel prompt with a text message and reports the pressed button to a
 * registered callback as BN_ENTER or BN_CANCEL. Callers set the content, dim amount, size and
 * position through the public setters before the dialog is first shown, because onCreate reads
 * those fields only once. onCreate inflates the layout and binds the views, then applies the dim
 * amount, the layout size and the window offset in that order. Without setter calls the dialog
 * uses a 0.5 dim, an 800 by 800 pixel layout and no offset from the center.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.dia;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;

public class ConfirmDialog extends Dialog {
	public ConfirmDialog(Context context, int theme) {
		super(context, theme);

	}

	/**
	 * Receives button presses from initUI's click listeners; it is read at click time, so it can
	 * be set at any point before the user presses a button.
	 */
	private SettingDialogCallBack settingDialogCallBack;

	public interface SettingDialogCallBack {
		void onActionClick(int type);
	}

	public void setSettingDialogCallBack(SettingDialogCallBack settingDialogCallBack) {
		this.settingDialogCallBack = settingDialogCallBack;
	}

	/**
	 * Codes passed to onActionClick: cancel reports 0 and confirm reports 1.
	 */
	public static final int BN_CANCEL = 0;

	public static final int BN_ENTER = 1;

	private Button confirmBtn = null;
	private Button cancelBtn = null;
	private TextView contentTv = null;

	private String content;

	/**
	 * Dim amount applied to the content behind the dialog, not the dialog's own opacity; 0.5
	 * darkens the background halfway.
	 */
	private float alpha = 0.5f;
	private int width = 800;
	private int height = 800;
	private int x = 0;
	private int y = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alilo_dlg_layout);
		initUI();
		setAlpha();
		setSize();
		setLocation();
	}


	/**
	 * Stores the value only; it takes effect at onCreate, so a call after the first show does not
	 * change the window.
	 */
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Read once in initUI, so the text must be set before the dialog is first shown.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	private void initUI() {
		contentTv = (TextView) findViewById(R.id.title_dlg_text);
		contentTv.setText(content);
		confirmBtn = (Button) findViewById(R.id.enter_btn);
		confirmBtn.setText("确定");
		confirmBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Neither button dismisses the dialog itself, so the callback has to call dismiss
				// if the dialog should close.
				settingDialogCallBack.onActionClick(BN_ENTER);
			}
		});
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setText("取消");
		cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				settingDialogCallBack.onActionClick(BN_CANCEL);

			}
		});

	}

	private void setAlpha() {// 设置透明度
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = alpha;
		getWindow().setAttributes(lp);
		// The dim amount set above only shows while FLAG_DIM_BEHIND is set on the window.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	private void setSize() {
		RelativeLayout layout = findViewById(R.id.linearlayout_whole);
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		// Sizes are in pixels and go on the root RelativeLayout's params, not on the window.
		layoutParams.height = height;
		layoutParams.width = width;
	}

	private void setLocation() {// 设置窗口位置
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// With CENTER gravity, lp.x and lp.y are offsets from the centered position; for example,
		// y = 100 moves the dialog 100 pixels off center vertically, and 0,0 keeps it centered.
		window.setGravity(Gravity.CENTER);// 设置重力
		lp.x = x;
		lp.y = y;
		window.setAttributes(lp);
	}
}
