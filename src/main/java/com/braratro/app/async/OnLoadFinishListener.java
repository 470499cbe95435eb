package com.braratro.app.async;

/**
 * 异步请求完成返回监听
 */
public interface OnLoadFinishListener<Response> {
	/**
	 * 异步请求完成返回
	 */
	public void onLoadFinish(Response response);
}
