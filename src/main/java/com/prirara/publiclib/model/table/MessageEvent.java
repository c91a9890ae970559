package com.prirara.publiclib.model.table;

import com.prirara.publiclib.model.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A message posted on EventBus (and storable as a DBFlow row): its type code and text.
 */
@Table(database = AppDatabase.class)
public class MessageEvent extends BaseModel {
    @Column
    public int type;
    @Column
    public String message;

    public MessageEvent() {
    }

    public MessageEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }
}
