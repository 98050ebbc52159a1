/*
 * Declares private description, id, nick_name and trade_name fields with no accessors.
 */
package com.dorrodor.chudian.model.bean;

public class Trade {

    private String description;
    private Integer id;
    private String nick_name;
    private String trade_name;

    public Trade(){

    }
}
