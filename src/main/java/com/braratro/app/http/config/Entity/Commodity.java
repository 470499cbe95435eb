/*
 * Serializable line item holding a name, code, count and price.
 */
package com.braratro.app.http.config.Entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class Commodity implements Serializable {

    public String name;
    public String code;
    /**
     * Boxed Integer, so it is null when no count is set.
     */
    public Integer number;
    public BigDecimal price;
}
