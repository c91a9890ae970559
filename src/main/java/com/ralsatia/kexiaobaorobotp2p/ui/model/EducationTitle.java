/*
 * Plain title holder, reported as education item type 1; no other model here uses that value.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.model;

import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.factory.EducationType;

public class EducationTitle implements EducationType{
    public String title;

    @Override
    public int educationType() {
        return 1;
    }
}
