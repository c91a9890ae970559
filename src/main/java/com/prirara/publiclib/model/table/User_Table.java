package com.prirara.publiclib.model.table;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * DBFlow's generated table class of User (its processor does not run here): the columns the
 * queries name.
 */
public final class User_Table {

    public static final Property<String> userId = new Property<String>(User.class, "userId");
}
