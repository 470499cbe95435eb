/*
 * Callback fired as Close with a technician list model and an order submit model.
 */
package com.braratro.app.CallBack;

import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.vo.model.OrderSubmitInfoModel;

public interface  BuildOrderCallBack {
    public void Close(NewTechListInfoModel infoModel, OrderSubmitInfoModel orderSubmitInfoModel);
}
