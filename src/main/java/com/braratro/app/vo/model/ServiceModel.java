/*
 * Extends BaseModel with paramList, a list of Service entries.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class ServiceModel extends BaseModel {
    public ArrayList<Service> paramList;
}
