package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data;

import java.io.Serializable;

/** One recorded narration (a folder under the book's directory); mType 1 marks it as sent to the robot. */
public class SoundItem implements Serializable {
    private String soundTitle;
    private int mType;

    public String getSoundTitle() {
        return soundTitle;
    }

    public void setSoundTitle(String soundTitle) {
        this.soundTitle = soundTitle;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
