/*
 * Five independent string fields, one through five, with no defaults set.
 */
package com.braratro.app.vo.model;

public class CommentState {
    public String one;
    public String two;
    public String three;
    public String four;
    public String five;
}
