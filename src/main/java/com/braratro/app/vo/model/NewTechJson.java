/*
 * Groups serviceCode, techCode and serviceTime as three plain strings with no logic.
 */
package com.braratro.app.vo.model;

public class NewTechJson {
    public String serviceCode;
    public String techCode;
    public String serviceTime;
}
