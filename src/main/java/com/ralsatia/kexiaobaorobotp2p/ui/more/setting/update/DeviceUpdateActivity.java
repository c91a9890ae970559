/*
 * Declares DeviceUpdateActivity as a class with no fields or methods.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.setting.update;

public class DeviceUpdateActivity {
}
