/*
 * Mutable holder for one contact: a name, a sort key, an int state id and a list of phone numbers.
 */
package com.dorrodor.chudian.model.bean;

import java.util.ArrayList;
import java.util.List;

public class Contact {
    private String name;
    private String sortKey;
    private int stateId;
    /**
     * Starts as an empty list, so getPhoneList returns non-null unless setPhoneList(null) is
     * called. The getter returns this same list, so numbers a caller adds are added to this
     * contact.
     */
    private List<String> phoneList=new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public String getSortKey() {
        return sortKey;
    }

    public int getStateId() {
        return stateId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }
}
