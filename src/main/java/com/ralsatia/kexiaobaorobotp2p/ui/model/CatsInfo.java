/*
 * Holds one category entry that Gson fills from the cat_* JSON keys, and reports itself as
 * education item type 2 through EducationType.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.model;

import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.factory.EducationType;
import com.google.gson.annotations.SerializedName;

public class CatsInfo implements EducationType{
    /**
     * cat_id : 9b00062d-211f-344d-954c-ff84a3371dd2
     * cat_name : R
     * cat_icon_url :
     * cat_count :
     * cat_parent : 9b00062d-211f-344d-954c-ff84a3371dd2
     * cat_group_age_scope :
     */

    @SerializedName("cat_id")
    public String cat_id;
    @SerializedName("cat_name")
    public String cat_name;
    @SerializedName("cat_icon_url")
    public String cat_icon_url;
    @SerializedName("cat_count")
    public String cat_count;
    @SerializedName("cat_parent")
    public String cat_parent;
    @SerializedName("cat_group_age_scope")
    public String cat_group_age_scope;

    @Override
    public int educationType() {
        // Returns 2, the same value TagInfo returns, so a caller that branches on educationType()
        // cannot tell a CatsInfo from a TagInfo by this value alone.
        return 2;
    }
}
