package com.prirara.photoviewlib.utils;

/**
 * The photo library's name for the app's dialog helper: show(dialog) and dismiss(dialog) act only
 * when the dialog and its activity allow it (see the app's ui.utils.DialogUtils, which holds the
 * one copy of the logic).
 */
public class DialogUtils extends com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils {
}
