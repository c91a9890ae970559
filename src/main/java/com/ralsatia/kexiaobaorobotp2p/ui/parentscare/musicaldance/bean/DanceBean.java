/*
 * Holds one dance step as plain fields: an id, a name, the music it goes with, one head action and
 * a list of foot actions. Nothing is checked or copied, so any field may be null until it is set.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean;

import java.util.List;

public class DanceBean {
    private String stepId;
    private String stepName;
    private String musicName;
    private ActionBean actionHead;
    private List<ActionBean> actionFoots;


    public DanceBean() {
    }

    public DanceBean(String stepId, String stepName, String musicName, ActionBean actionHead, List<ActionBean> actionFoots) {
        this.stepId = stepId;
        this.stepName = stepName;
        this.musicName = musicName;
        this.actionHead = actionHead;
        // The list is kept by reference, so later changes the caller makes to it show through
        // getActionFoots.
        this.actionFoots = actionFoots;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public ActionBean getActionHead() {
        return actionHead;
    }

    public void setActionHead(ActionBean actionHead) {
        this.actionHead = actionHead;
    }

    public List<ActionBean> getActionFoots() {
        return actionFoots;
    }

    public void setActionFoots(List<ActionBean> actionFoots) {
        this.actionFoots = actionFoots;
    }
}
