/*
 * Holds album and category details in plain fields with no JSON annotations. It reports education
 * item type 2, like CatsInfo.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.model;

import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.factory.EducationType;

public class TagInfo implements EducationType{
    public String mAlubumID;
    public String mAlubumTitle;
    public String mAlubumIntro;
    public String mPicUrl;
    public String mAlubumTag;
    public int mAlubumNum;
    /**
     * Starts at 0 explicitly, which is also the int default.
     */
    public int mType = 0;
    public String cat_id;
    public String cat_name;
    public String cat_icon_url;
    public String attrKey;
    public String attrValue;

    @Override
    public int educationType() {
        return 2;
    }
}
