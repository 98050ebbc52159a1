/*
 * Holds one parsed server reply as built by HttpParser.parseResult: the code and message, the raw
 * body, the text of the result member and, for paged replies, its paging values and data text.
 * isOk treats only code 0 as success.
 */
package com.dorrodor.chudian.http;

import java.io.Serializable;

public class Result implements Serializable {
    private int code;
    private String msg;
    /**
     * Text of the reply's result member; BluetoothResponseHandler parses it as a list of names.
     */
    private String result;
    /**
     * HttpParser.parseResult always passes 0 here.
     */
    private int pageSize;
    private int totalSize;
    private int curPage;
    private int totalPage;
    private String data;
    /**
     * The full raw response body.
     */
    private String json;

    /**
     * The first argument is the raw body and result comes fourth, unlike the field order; both are
     * strings, so swapping them compiles and mixes body and payload.
     */
    public Result(String json, int code, String msg, String result, int pageSize,
                  int curPage, int totalSize, int totalPage, String data) {
        super();
        this.code = code;
        this.msg = msg;
        this.result = result;
        this.pageSize = pageSize;
        this.curPage = curPage;
        this.totalSize = totalSize;
        this.totalPage = totalPage;
        this.data = data;
        this.json = json;
    }

    public int getCode() {
        return code;
    }

    public int getCurPage() {
        return curPage;
    }

    public String getData() {
        return data;
    }

    public String getJson() {
        return json;
    }

    public String getMsg() {
        return msg;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getResult() {
        return result;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public boolean isOk() {
        return this.code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

}
