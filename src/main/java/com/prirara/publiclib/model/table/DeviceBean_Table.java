package com.prirara.publiclib.model.table;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * DBFlow's generated table class of DeviceBean (its processor does not run here): the columns the
 * queries name.
 */
public final class DeviceBean_Table {

    public static final Property<String> userId = new Property<String>(DeviceBean.class, "userId");

    public static final Property<String> deviceId = new Property<String>(DeviceBean.class, "deviceId");

    public static final Property<String> deviceTypeId = new Property<String>(DeviceBean.class, "deviceTypeId");

    public static final Property<String> isParentDevice = new Property<String>(DeviceBean.class, "isParentDevice");

    public static final Property<String> flag = new Property<String>(DeviceBean.class, "flag");

    public static final Property<String> room_id = new Property<String>(DeviceBean.class, "room_id");

    public static final Property<String> createTime = new Property<String>(DeviceBean.class, "createTime");
}
