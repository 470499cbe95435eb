/*
 * Callback that receives a parsed result, or null after a failure.
 */
package com.braratro.app.http.async;

/**
 * 网络线程加载完成回调接口。
 */

public interface OnLoadFinishListener<Response> {

	public void onLoadFinish(Response result);

}
