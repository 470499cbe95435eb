package com.braratro.app.widget.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Three overloads set the behind view; any further menu settings go through the SlidingMenu
 * returned by getSlidingMenu.
 */
public interface SlidingActivityBase {

	/**
	 * 以给定的资源ID设置后面的内容视图
	 * 
	 * @param id
	 *            用于后面的内容的
	 */
	public void setBehindContentView(int id);

	/**
	 * 将给定的视图作为背后的视图的内容
	 * 
	 * @param v
	 *            用于后面的内容的
	 */
	public void setBehindContentView(View v);

	/**
	 * 设置后面的内容视图看法LayoutParam
	 * 
	 * @param v
	 *            用于后面的内容的
	 * @param layoutParam
	 *            layoutParam用于视图
	 */
	public void setBehindContentView(View v, ViewGroup.LayoutParams layoutParam);

	/**
	 * 获取SlidingMenu进行配置
	 * 
	 * @return 滑动菜单
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * 切换拉出(显示/隐藏)
	 */
	public void toggle();

	/**
	 * 显示内容视图
	 */
	public void showContent();

	/**
	 * 展示后面的视图
	 */
	public void showMenu();

	/**
	 * 显示次级菜单视图
	 */
	public void showSecondaryMenu();

	/**
	 * 设置侧滑菜单的操作
	 * 
	 * @param slidingActionBarEnabled
	 *            如果为真则启用侧滑菜单操作
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

}
