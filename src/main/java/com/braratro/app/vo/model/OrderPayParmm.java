/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.braratro.app.vo.model;

public class OrderPayParmm {
}
