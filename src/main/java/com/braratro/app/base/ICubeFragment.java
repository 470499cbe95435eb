package com.braratro.app.base;

/**
 * 让其他类不必都继承CubeFragment，但是可以实现此类的方法，从而接入framework
 */
public interface ICubeFragment {
	/**
	 * 进入新的Fragment
	 * 
	 * @param newFragmentParam
	 */
	void onEnter(Object newFragmentParam);

	/**
	 * 接收返回参数时调用
	 * 
	 * @param enterParam
	 */
	void onBackWithData(Object enterParam);

	/**
	 * 处理返回键按下
	 */
	boolean processBackPressed();

	/**
	 * 退出fragment
	 */
	void onLeave();

	/**
	 * 用户主动触发的返回操作
	 */
	void onBack();
}
