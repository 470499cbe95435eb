/*
 * Adds a single MedicalInfoModel data object to BaseModel; every field inside it, including times,
 * is a string.
 */
package com.braratro.app.vo.model;

public class MedicalModel extends BaseModel{

    public MedicalInfoModel data;
    public class MedicalInfoModel{
        public String expDate;
        public String labelCode;
        public String medicalImg;
        public String medicalName;
        public String medicalOrderNo;
        public String techCode;
        public String times;
    }
}
