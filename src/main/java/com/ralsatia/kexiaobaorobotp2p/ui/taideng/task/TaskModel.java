package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import java.io.Serializable;
import java.util.List;

/**
 * The homework photos the lamp uploaded on one day: cdate is the day ("yyyy-MM-dd..."), list its
 * photos.
 */
public class TaskModel implements Serializable {

    private String cdate;
    private List<TaskList> list;

    public String getCdate() {
        return cdate;
    }

    public List<TaskList> getList() {
        return list;
    }

    /**
     * One photo. selected is the screen's own mark while deleting.
     */
    public static class TaskList implements Serializable {

        private String url;
        private boolean selected;

        public String getUrl() {
            return url;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
