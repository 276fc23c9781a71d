/*
 * Serializable pair of neighbourhood identifiers kept in UserBean's list; IntercomUser.saveUser
 * fills neighNo from each bindCallers entry and neighStructure from its deviceNo.
 */
package com.telvozo.cloud.intercom.entity;

import java.io.Serializable;

public class Neigh implements Serializable {

    public String neighNo;
    public String neighStructure;

    public String getNeighNo() {
    return neighNo;}

    public String getNeighStructure() {
    return neighStructure;}

    public void setNeighNo(String neighNo) {
        this.neighNo = neighNo;
    }

    public void setNeighStructure(String neighStructure) {
        this.neighStructure = neighStructure;
    }
}
