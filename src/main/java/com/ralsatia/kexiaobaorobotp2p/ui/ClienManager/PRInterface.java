/*
 * Declares one handler that takes a char event code and an untyped data payload.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.ClienManager;

public interface PRInterface {

    void HandleUSMgrEvent(char event, Object data);
}
