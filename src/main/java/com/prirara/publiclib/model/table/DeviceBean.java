/*
 * Maps one device entry both to a DBFlow table in AppDatabase and to JSON through Gson. Several
 * JSON names differ from the field names; for example "picture" fills deviceIconUrl and
 * "deviceState" fills userDeviceState. Static methods build DBFlow Select and Delete statements
 * against the generated DeviceBean_Table columns, filtering on userId, deviceId, flag and
 * deviceTypeId, and DeviceRepository calls them. deviceId alone is the primary key, so the table
 * holds at most one row per device whatever its userId or flag. Some string columns carry codes
 * that helper methods read, such as "1" for online in userDeviceState and "1" in isParentDevice.
 */
package com.prirara.publiclib.model.table;

import com.google.gson.annotations.SerializedName;
import com.prirara.publiclib.model.AppDatabase;
import com.prirara.publiclib.pub_utils.Check;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Registers the class as a table in AppDatabase; BaseModel supplies save and delete, which the
 * repositories call on single beans.
 */
@Table(database = AppDatabase.class)
public class DeviceBean extends BaseModel implements Serializable {
    /**
     * Filter column in every query and delete except the deviceId-only ones; DeviceRepository sets
     * it before each save.
     */
    @Column
    @SerializedName("user_id")
    public String userId;
    /**
     * Sole key, so a save for a deviceId that already has a row overwrites that row. The same
     * device therefore cannot be stored twice under different users or flags, and
     * querySingleDevice(deviceId) finds at most one row.
     */
    @PrimaryKey
    @Column
    @SerializedName("deviceId")
    public String deviceId;
    @Column
    @SerializedName("picture")
    public String deviceIconUrl;
    @Column
    @SerializedName("device_name")
    public String deviceName;
    @Column
    @SerializedName("deviceTypeName")
    public String deviceTypeName;
    @Column
    @SerializedName("isOwner")
    public String owner;
    @Column
    @SerializedName("connect_type")
    public String connectType;
    @Column
    @SerializedName("control_url")
    public String controlUrl;
    @Column
    @SerializedName("control_version")
    public String controlVersion;

    /**
     * Starts as an empty string when built with the no-argument constructor; the full constructor
     * replaces it with whatever it is given, null included.
     */
    @Column
    @SerializedName("device_version")
    public String deviceVersion ="";
    @Column
    @SerializedName("module")
    public String module;
    @Column
    @SerializedName("deviceTypeId")
    public String deviceTypeId;
    /**
     * isOnline treats this as online only when it equals "1", and setOnline writes "1" or "0".
     */
    @Column
    @SerializedName("deviceState")
    public String userDeviceState;

    /**
     * checkIfHasSubDevice returns true only for the value "1".
     */
    @Column
    @SerializedName("is_parent_device")
    public String isParentDevice;

    /**
     * hasParentDevice reads this; an empty value and "0" both count as no parent.
     */
    @Column
    @SerializedName("parent_device_id")
    public String parent_device_id;

    @Column
    @SerializedName("ownerId")
    public String owner_id;//家长id
    @Column
    @SerializedName("aliasName")
    public String alias_name;//宝贝名字
    @Column
    @SerializedName("gender")
    public String gender;
    @Column
    @SerializedName("birthday")
    public String birthday;
    @Column
    @SerializedName("relationship")
    public String relationship;

    @Column
    @SerializedName("device_night_mode")
    public String mNightMode;

    @Column
    @SerializedName("is_video")
    public int isVideo;//0 没有摄像头 1有摄像头

    @Column
    public String room_id;

    @Column
    public String room;

    /**
     * Like the other int columns, this stays 0 when the JSON omits it, since Gson leaves missing
     * fields at their default.
     */
    @Column
    @SerializedName("rotationAngle")
    public int rotation_angle;

    /**
     * Values meant for the flag column. Nothing in this class checks flag against them, so the
     * queries accept any string saved there as it is.
     */
    public static final String DEVICE_SYSTEM_SUPPORT = "system_support";
    public static final String DEVICE_USER = "user_device";
    public static final String DEVICE_SUBSIDIARY = "subsidiary";
    @Column
    public String flag;

    /**
     * Stored as text, so the ascending order in queryListDevice(userid, flag) is string order:
     * "10" sorts before "9" unless the values are fixed width.
     */
    @Column
    public String createTime;//创建时间
    /**
     * 是否是ipc 监控
     */
    @Column
    @SerializedName("p2pType")
    public int p2p_type;

    @Column
    @SerializedName("callType")
    public int callType;

    /**
     * 判断是否是扫地机
     * 0为非扫地机 1为扫地机
     */
    @Column
    @SerializedName("robotType")
    public int robot_type;

    @Column
    @SerializedName("hasCamera")
    public int hasCamera;// 0 为无摄像头 1 有摄像头

    @Column
    @SerializedName("voiceOutput")
    public int voiceOutput;

    @Column
    @SerializedName("userName")
    public String username;
    @Column
    @SerializedName("mirrorType")
    public int mirrorType;//翻转类型 0代表正常 1代表翻转
    /**
     * A per-device server string taken from JSON; Account keeps its own MQTT URLs in its key-value
     * store, and nothing in this class links the two.
     */
    @Column
    @SerializedName("mqttServer")
    public String mqttServer;
    @Column
    @SerializedName("mqttImServer")
    public String mqttImServer;
    @Column
    @SerializedName("versionCode")
    public String versionCode;
    public boolean isSelect;


    /**
     * DBFlow builds each loaded row through this no-argument constructor, which leaves
     * deviceVersion as an empty string and every other field at its default.
     */
    public DeviceBean() {
    }

    /**
     * Parameter names follow the JSON names, and several land on differently named fields: state
     * goes into userDeviceState, type into deviceTypeId, picture into deviceIconUrl, and typeName
     * into deviceTypeName. Fields not passed, including flag, room_id, createTime and the int
     * columns, keep their defaults.
     */
    public DeviceBean(
            String control_url,
            String control_version,
            String picture,
            String deviceId,
            String device_name,
            String state,
            String device_version,
            String type,
            String module,
            String connect_type,
            String isOwner,
            String typeName,
            String is_parent_device,
            String user_id,
            String owner_id,
            String alias_name,
            String birthday,
            String gender,
            String relationship) {
        this.controlUrl = control_url;
        this.controlVersion = control_version;
        this.deviceIconUrl = picture;
        this.deviceId = deviceId;
        this.deviceName = device_name;
        this.userDeviceState = state;
        this.deviceVersion = device_version;
        this.deviceTypeId = type;
        this.module = module;
        this.connectType = connect_type;
        this.owner = isOwner;
        this.deviceTypeName = typeName;
        this.isParentDevice = is_parent_device;
        this.userId = user_id;
        this.owner_id = owner_id;
        this.alias_name = alias_name;
        this.birthday = birthday;
        this.gender = gender;
        this.relationship = relationship;
    }


    /**
     * Delegates to BaseModel.save, which updates the row with this deviceId or inserts a new one,
     * and returns its result unchanged.
     */
    @Override
    public boolean save() {
        return super.save();
    }

    /**
     * Grouping by room_id returns one row per distinct room among this user's rows for the
     * flag. The query does not fix which row stands for each group.
     */
    public static List<DeviceBean> queryDeviceByRoom(String userid, String flag) {
        return new Select()
                .from(DeviceBean.class)
                .where(DeviceBean_Table.userId.eq(userid))
                .and(DeviceBean_Table.flag.eq(flag))
                .groupBy(DeviceBean_Table.room_id)
                .queryList();
    }


    /**
     * All three must match. DBFlow's querySingle returns null when nothing does, which
     * DeviceRepository checks with Check.isNull before using the result.
     */
    public static DeviceBean querySingleDevice(String user_id, String deviceid, String flag) {
        return new Select()
                .from(DeviceBean.class)
                .where(DeviceBean_Table.userId.eq(user_id))
                .and(DeviceBean_Table.deviceId.eq(deviceid))
                .and(DeviceBean_Table.flag.eq(flag))
                .querySingle();
    }

    /**
     * Ignores userId and flag, returning the single row for this deviceId or null.
     */
    public static DeviceBean querySingleDevice(String deviceid) {
        return new Select()
                .from(DeviceBean.class)
                .where(DeviceBean_Table.deviceId.eq(deviceid))
                .querySingle();
    }

    /**
     * When the user has several rows, which one comes back is not fixed, because the query has no
     * ORDER BY.
     */
    public static DeviceBean querySingleDeviceFromUserID(String user_id) {
        return new Select()
                .from(DeviceBean.class)
                .where(DeviceBean_Table.userId.eq(user_id))
                .querySingle();
    }

    /**
     * Sorted by createTime ascending in text order; rows with equal times come back in whatever
     * order the database yields them.
     */
    public static List<DeviceBean> queryListDevice(String userid, String flag) {
        return new Select()
                .from(DeviceBean.class)
                .where(DeviceBean_Table.userId.eq(userid))
                .and(DeviceBean_Table.flag.eq(flag))
                .orderBy(OrderBy.fromProperty(DeviceBean_Table.createTime).ascending())
                .queryList();
    }

    /**
     * Has no ordering, unlike the two-argument overload.
     */
    public static List<DeviceBean> queryListDevice(String userid, String deviceTypeId, String flag) {
        return new Select()
                .from(DeviceBean.class)
                .where(DeviceBean_Table.userId.eq(userid))
                .and(DeviceBean_Table.deviceTypeId.eq(deviceTypeId))
                .and(DeviceBean_Table.flag.eq(flag))
                .queryList();
    }

    /**
     * Removes every row for this user under one flag, leaving the user's rows under other flags
     * untouched.
     */
    public static void deleteDevice(String user_id, String flag) {
        new Delete()
                .from(DeviceBean.class)
                .where(DeviceBean_Table.userId.eq(user_id))
                .and(DeviceBean_Table.flag.eq(flag))
                .execute();
    }

    /**
     * Removes the user's rows under every flag.
     */
    public static void deleteDeviceFromUserid(String user_id) {
        new Delete()
                .from(DeviceBean.class)
                .where(DeviceBean_Table.userId.eq(user_id))
                .execute();
    }

    /**
     * Removes the row for this device whatever its user or flag.
     */
    public static void deleteDeviceFromdeviceID(String deviceId) {
        new Delete()
                .from(DeviceBean.class)
                .where(DeviceBean_Table.deviceId.eq(deviceId))
                .execute();
    }


    public String getIsParentDevice() {
        return isParentDevice;
    }

    /**
     * Returns a boxed Boolean that is never null. For example, parent_device_id "0" gives false,
     * "37" gives true, and a value that Check.isEmpty counts as empty gives false.
     */
    public Boolean hasParentDevice() {
        return (!Check.isEmpty(parent_device_id) && !"0".equals(parent_device_id));
    }

    public void setIsParentDevice(String isParentDevice) {
        this.isParentDevice = isParentDevice;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserDeviceState() {
        return userDeviceState;
    }

    public void setUserDeviceState(String userDeviceState) {
        this.userDeviceState = userDeviceState;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getControlUrl() {
        return controlUrl;
    }

    public void setControlUrl(String controlUrl) {
        this.controlUrl = controlUrl;
    }

    public String getControlVersion() {
        return controlVersion;
    }

    public void setControlVersion(String controlVersion) {
        this.controlVersion = controlVersion;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getDeviceIconUrl() {
        return deviceIconUrl;
    }

    public void setDeviceIconUrl(String deviceIconUrl) {
        this.deviceIconUrl = deviceIconUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * A null state is not equal to "1", so it reads as offline.
     */
    public boolean isOnline() {
        return "1".equals(userDeviceState);
    }

    public void setOnline(boolean online) {
        // Writes the same "1" and "0" codes that isOnline reads, replacing any other value the
        // server sent.
        userDeviceState = online ? "1" : "0";
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * Reads the unsaved selection flag; it is only meaningful on the bean instance where setSelect
     * was called.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getmNightMode() {
        return mNightMode;
    }

    public void setmNightMode(String mNightMode) {
        this.mNightMode = mNightMode;
    }

    public int getP2p_type() {
        return p2p_type;
    }

    public void setP2p_type(int p2p_type) {
        this.p2p_type = p2p_type;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getRobot_type() {
        return robot_type;
    }

    public void setRobot_type(int robot_type) {
        this.robot_type = robot_type;
    }

    public int getHasCamera() {
        return hasCamera;
    }

    public void setHasCamera(int hasCamera) {
        this.hasCamera = hasCamera;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getVoiceOutput() {
        return voiceOutput;
    }

    public void setVoiceOutput(int voiceOutput) {
        this.voiceOutput = voiceOutput;
    }

    public int getMirrorType() {
        return mirrorType;
    }

    public void setMirrorType(int mirrorType) {
        this.mirrorType = mirrorType;
    }

    public String getMqttServer() {
        return mqttServer;
    }

    public void setMqttServer(String mqttServer) {
        this.mqttServer = mqttServer;
    }

    public String getMqttImServer() {
        return mqttImServer;
    }

    public void setMqttImServer(String mqttImServer) {
        this.mqttImServer = mqttImServer;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        // Lists every field, including isSelect, which is never saved to the table.
        return "DeviceBean{" +
                "userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceIconUrl='" + deviceIconUrl + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceTypeName='" + deviceTypeName + '\'' +
                ", owner='" + owner + '\'' +
                ", connectType='" + connectType + '\'' +
                ", controlUrl='" + controlUrl + '\'' +
                ", controlVersion='" + controlVersion + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", module='" + module + '\'' +
                ", deviceTypeId='" + deviceTypeId + '\'' +
                ", userDeviceState='" + userDeviceState + '\'' +
                ", isParentDevice='" + isParentDevice + '\'' +
                ", parent_device_id='" + parent_device_id + '\'' +
                ", owner_id='" + owner_id + '\'' +
                ", alias_name='" + alias_name + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", relationship='" + relationship + '\'' +
                ", mNightMode='" + mNightMode + '\'' +
                ", isVideo=" + isVideo +
                ", room_id='" + room_id + '\'' +
                ", room='" + room + '\'' +
                ", rotation_angle=" + rotation_angle +
                ", flag='" + flag + '\'' +
                ", createTime='" + createTime + '\'' +
                ", p2p_type=" + p2p_type +
                ", callType=" + callType +
                ", robot_type=" + robot_type +
                ", hasCamera=" + hasCamera +
                ", voiceOutput=" + voiceOutput +
                ", username='" + username + '\'' +
                ", mirrorType=" + mirrorType +
                ", mqttServer='" + mqttServer + '\'' +
                ", mqttImServer='" + mqttImServer + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * Two beans are equal when their deviceIds match and, if this bean has a userId, their userIds
     * match too. This bean's deviceId must be non-null, because it is dereferenced without a
     * check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceBean deviceBean = (DeviceBean) o;
        if (userId != null && !userId.equals(deviceBean.userId))
            return false;
        return deviceId.equals(deviceBean.deviceId);
    }

    @Override
    public int hashCode() {
        // Built from deviceId only, so beans that equals accepts, which always share a deviceId,
        // also share a hash; a null deviceId hashes to 0.
        return deviceId == null ? 0 : deviceId.hashCode();
    }

    public boolean checkIfHasSubDevice() {
        // Applies the same "1" test as isOnline, but to the isParentDevice column.
        return "1".equals(isParentDevice);
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public void setRotation_angle(int rotation_angle) {
        this.rotation_angle = rotation_angle;
    }

    public int getRotation_angle() {
        return rotation_angle;
    }
}
