package com.belritia.mqttserve.sdk.bean.profession;

/**
 * Request to the service.
 */
public class DeleteFamilyMember {
}
