/*
 * Holds a list of contact entries, each an EnterpriseContactsInfo record.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain;

import java.util.List;

public class EnterpriseContacts {

	public List<EnterpriseContactsInfo> contactBook;
}
