/*
 * A serializable record with twelve public string fields and no constructor, validation or
 * defaults, so any field left unset is null.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain;

import java.io.Serializable;

public class EnterpriseContactsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String cid;
	public String cname;
	public String sid;
	public String sname;
	public String sub_sid;
	public String sub_sname;
	public String eid;
	public String ename;
	public String emobile;
	public String esex;
	public String eduty;
	public String portraituri;


	@Override
	public String toString() {
		// Prints every field in declaration order, and string concatenation turns null fields into
		// the text null instead of throwing.
		return "[cid=" + cid + ", cname=" + cname + ", sid=" + sid + ", sname=" + sname + ", sub_sid=" + sub_sid + ", sub_sname=" + sub_sname + ", eid=" + eid + ", ename=" + ename + ", emobile=" + emobile + ", esex=" + esex + ", eduty=" + eduty + ", portraituri=" + portraituri + "]";
	}

}
