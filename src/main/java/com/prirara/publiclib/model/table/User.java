package com.prirara.publiclib.model.table;

import com.prirara.publiclib.model.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * DBFlow table row of a logged-in user, keyed by the user id.
 */
@Table(database = AppDatabase.class)
public class User extends BaseModel {
    @PrimaryKey
    @Column
    public String userId;
    @Column
    public String userName;
    @Column
    public String mobile;
    @Column
    public String nickName;
    @Column
    public String headPic;

    public User() {
    }

    public User(String userId, String userName, String mobile, String nickName) {
        this.userId = userId;
        this.userName = userName;
        this.mobile = mobile;
        this.nickName = nickName;
    }

    public User(String userId, String userName, String mobile, String nickName, String headPic) {
        this(userId, userName, mobile, nickName);
        this.headPic = headPic;
    }

    /** The row of this user id, or null. */
    public static User getUser(String userId) {
        return new Select()
                .from(User.class)
                .where(User_Table.userId.eq(userId))
                .querySingle();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
