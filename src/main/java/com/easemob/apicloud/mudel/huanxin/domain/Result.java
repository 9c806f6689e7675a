/*
 * Carries a status and a result as untyped public fields, with no logic.
 */
package com.easemob.apicloud.mudel.huanxin.domain;

public class Result {
	public Object status;
	public Object result;
}
