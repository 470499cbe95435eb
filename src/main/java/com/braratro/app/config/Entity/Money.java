/*
 * Serializable price option holding an amount, its sign text, a name, and a times count that
 * starts at 0.
 */
package com.braratro.app.config.Entity;

import java.io.Serializable;

public class Money implements Serializable {
    public String money;
    public int times=0;
    public String moneySign;
    public String name;
}
