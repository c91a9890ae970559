/*
 * Serializable contract for objects that report their education kind as an int.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.factory;

import java.io.Serializable;

public interface EducationType extends Serializable{
    public int educationType();
}
