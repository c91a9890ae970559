/*
 * Mutable holder for one supervision action's command, current state, default value and icon
 * resource id. The accessors are plain and do no validation. The string fields stay null and the
 * icon stays 0 until the setters are called.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.factory;

public class SupervisionItem {
    private String mAction;//实际动作命令
    /**
     * Has no matching getter in Supervision, so it has to be filled separately from any
     * Supervision source.
     */
    private String mActionState;//实际动作状态
    private String mDefaultValue; //默认值
    private int mDrawable;//动作图标

    public int getmDrawable() {
        return mDrawable;
    }

    public String getmAction() {
        return mAction;
    }

    public String getmActionState() {
        return mActionState;
    }

    public String getmDefaultValue() {
        return mDefaultValue;
    }

    public void setmAction(String mAction) {
        this.mAction = mAction;
    }

    public void setmActionState(String mActionState) {
        this.mActionState = mActionState;
    }

    public void setmDefaultValue(String mDefaultValue) {
        this.mDefaultValue = mDefaultValue;
    }

    public void setmDrawable(int mDrawable) {
        this.mDrawable = mDrawable;
    }
}
