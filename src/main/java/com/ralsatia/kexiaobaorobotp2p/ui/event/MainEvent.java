/*
 * Carries a data string and an error message together as one event object.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.event;

public class MainEvent {
    public String data ;
    public String errorMsg;
    public MainEvent(String data , String errMsg){
        this.data = data;
        errorMsg = errMsg;
    }
}
