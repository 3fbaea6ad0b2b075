/*
 * Generic reply wrapper in which T is the payload type of each call. The paging fields are Integer
 * rather than int, so a reply without paging leaves them null instead of 0.
 */
package com.tj.jinzao.model;

/**
 * Envelope of every server answer: code "00" is success; paged lists also carry their paging numbers.
 */
public class ResultResponse<T> {
    private String code;
    private String message;
    private T data;
    private String result;
    private Integer pageNo;
    private Integer totalPage;
    private Integer totalCount;

    public ResultResponse() {
    }

    /**
     * Builds a reply with no payload, such as one made on the client. data, result and the paging
     * fields stay null.
     */
    public ResultResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        // Prints only code, message and data, so two replies that differ only in result or paging
        // print the same.
        return "ResultResponse{code='" + code + "', message='" + message + "', data=" + data + "}";
    }
}
