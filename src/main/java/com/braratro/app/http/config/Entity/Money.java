/*
 * Serializable price option with an amount, sign text, name and a times counter that starts at 0.
 */
package com.braratro.app.http.config.Entity;

import java.io.Serializable;

public class Money implements Serializable {
    public String money;
    public String moneySign;
    public String name;
    public int times = 0;
}
