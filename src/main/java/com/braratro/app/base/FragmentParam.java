/*
 * Mutable holder pairing a fragment class with its data and origin fragment.
 */
package com.braratro.app.base;

public class FragmentParam {

    public Class<?> cls = null;//fragment 的Class名称

    public Object data = null;

    public CubeFragment from = null;


}
