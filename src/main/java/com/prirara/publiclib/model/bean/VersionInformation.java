package com.prirara.publiclib.model.bean;

import java.io.Serializable;

/**
 * The version information an UpdateMission carries.
 */
public class VersionInformation implements Serializable {
}
