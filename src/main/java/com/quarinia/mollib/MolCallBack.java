package com.quarinia.mollib;

/**
 * 支付结果回调接口，由调用方实现 callback(String payresult) 来处理支付结果
 */

public interface MolCallBack {
	/**
	 * 支付结果反馈
	 * @param payresult 支付结果
	 */
	public void callback(String payresult);
}
