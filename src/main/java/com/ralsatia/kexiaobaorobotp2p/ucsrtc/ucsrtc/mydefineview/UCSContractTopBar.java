/*
 * Contacts top bar that inflates view_topbar_contract and adds it as its single child. It keeps
 * references to the back area, back button, update button, title text and two list-switch tabs.
 * The bar sets no listeners or styles of its own. Callers supply all behaviour and look through
 * the setters, each of which forwards to one of these views.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;

/**自定义通讯录Topbar*/
public class UCSContractTopBar extends RelativeLayout {

	private LayoutInflater layoutInflater;
	private View myView;//整个View
	private RelativeLayout rlBack;//返回按钮区域
	private ImageButton ibBack;//返回
	private ImageButton ibUpdateData;//更新数据
	private TextView titleDepartName;
	private TextView tv_contractmember;
	private TextView tv_contractlocal;
	
	public UCSContractTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.layoutInflater = LayoutInflater.from(context);
		
		// The layout is inflated with a null parent, so the layout_ attributes of its XML root are
		// ignored. addView then gives it default layout parameters.
		this.myView = this.layoutInflater.inflate(R.layout.view_topbar_contract, null);
		this.rlBack = (RelativeLayout) myView.findViewById(R.id.rl_back);
		this.ibBack = (ImageButton) myView.findViewById(R.id.ib_back);
		this.ibUpdateData = (ImageButton) myView.findViewById(R.id.ib_update_data);
		//更新Title的部门名字
		this.titleDepartName = (TextView) myView.findViewById(R.id.title_depart_name);
		//切换通讯录列表
		this.tv_contractmember = (TextView) myView.findViewById(R.id.tv_contractmember);
		this.tv_contractlocal = (TextView) myView.findViewById(R.id.tv_contractlocal);
		
		addView(myView);
	}
	
	//下面是公开接口，外部修饰this.myView
	public void setContrMemberBackgroudResource(int resid) {
		// Every setter here calls its view directly without a null check, so each id must exist in
		// view_topbar_contract.
		this.tv_contractmember.setBackgroundResource(resid);
	}
	
	public void setContrLocalBackgroudResource(int resid) {
		this.tv_contractlocal.setBackgroundResource(resid);
	}
	
	public void setContrMemberColor(int color) {
		this.tv_contractmember.setTextColor(color);
	}
	
	public void setContrLocalColor(int color) {
		this.tv_contractlocal.setTextColor(color);
	}
	
	
	public void setContrMemberOnclickListener(View.OnClickListener l) {
		this.tv_contractmember.setOnClickListener(l);
	}
	
	public void setContrLocalOnclickListener(View.OnClickListener l) {
		this.tv_contractlocal.setOnClickListener(l);
	}
	
	
	//设置返回按钮背景
	public void setBackBtnBackgroudResource(int resid) {
		this.ibBack.setBackgroundResource(resid);
	}
	
	public void setBackVisibility(int visible) {
		this.rlBack.setVisibility(visible);
	}
	
	
	//设置返回按钮点击事件
	public void setBackBtnOnclickListener(View.OnClickListener l) {
		// The click listener goes on the enclosing rlBack area, the same view that
		// setBackVisibility shows or hides, not on ibBack.
		this.rlBack.setOnClickListener(l);
	}
	//设置更新数据按钮的点击事件
	public void setUpdateDataOnclickListener(View.OnClickListener l) {
		this.ibUpdateData.setOnClickListener(l);
	}
	//设置更新数据按钮是否可见
	public void setUpdataVisibility(int visible) {
		this.ibUpdateData.setVisibility(visible);
	}
	
	//设置背景颜色
	public void setLayoutBackgroudColor(String color) {
		// Color.parseColor expects a form such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException for unknown strings. The colour is applied to the inflated
		// child, not to this RelativeLayout.
		this.myView.setBackgroundColor(Color.parseColor(color));
	}
	
	//设置titlename值
	public void setTitleDepartName(String name) {
		this.titleDepartName.setText(name);
	}
	
}
