/*
 * Declares an empty class with no fields or methods.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.album;

public class VideoInfoFragment {
}
