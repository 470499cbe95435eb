/*
 * Callback pair called with a commodity when its count should be increased or decreased.
 */
package com.braratro.app.CallBack;

import com.braratro.app.vo.model.IncrementServiceCommoditypublic;

public interface ConmmodityClickCallBank {
    void addNumClick(IncrementServiceCommoditypublic commodity);

    void subtractNumClick(IncrementServiceCommoditypublic commodity);
}
