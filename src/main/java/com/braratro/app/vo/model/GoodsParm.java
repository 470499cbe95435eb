/*
 * Pairs a specification code with an int number, which defaults to 0.
 */
package com.braratro.app.vo.model;

public class GoodsParm {
    public String code;//规格编码
    public int number;
}
