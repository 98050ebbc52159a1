/*
 * Declares private id, name and phone fields with no accessors.
 */
package com.dorrodor.chudian.model.bean;

public class Search {

    private int id;
    private String name;
    private String phone;

    public Search(){

    }
}
