/*
 * Gson-mapped reminder list response: an error result, routing fields (from and to id and type,
 * cmd), a user id and a list of reminder items.
 */
package com.ralsatia.kexiaobaorobotp2p.model;

import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder.RembindThingItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetRembindThingList implements Serializable {
    @SerializedName("error_no")
    public String error_no;
    @SerializedName("error_msg")
    public String error_msg;
    @SerializedName("from_id")
    public String from_id;
    @SerializedName("from_type")
    public String from_type;
    @SerializedName("to_id")
    public String to_id;
    @SerializedName("to_type")
    public String to_type;
    @SerializedName("cmd")
    public String cmd;
    @SerializedName("user_id")
    public String user_id;

    /**
     * Starts as an empty list. When Gson builds the object through the implicit no-argument
     * constructor and the key is missing, callers get an empty list, not null.
     */
    @SerializedName("user_transaction_list")
    public List<RembindThingItem> RembindThinglist = new ArrayList<>();

}
