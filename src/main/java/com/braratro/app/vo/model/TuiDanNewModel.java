package com.braratro.app.vo.model;

/**
 * 退单金额查询：成功时提示文字在 map.msg。
 */
public class TuiDanNewModel extends BaseModel {
    public MapBean map;

    public static class MapBean {
        public String msg;
    }
}
