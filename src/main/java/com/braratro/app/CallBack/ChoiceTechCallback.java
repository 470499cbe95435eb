/*
 * Callback that passes a chosen technician list model with its list position.
 */
package com.braratro.app.CallBack;

import com.braratro.app.vo.model.NewTechListInfoModel;

public interface ChoiceTechCallback {
    void call(NewTechListInfoModel model, int position);
}
