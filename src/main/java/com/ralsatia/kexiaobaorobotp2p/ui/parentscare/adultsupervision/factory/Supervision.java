/*
 * Read-only description of one supervision action, with its command, default value, name and icon
 * resource.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.factory;

public interface Supervision {

    public String getAction();      //获取动作命令

    public String getDefaultValue();      //获取默认值

    public String getActionType();     //获取动作名称

    public int getDrawable();     //获取动作图标
}
