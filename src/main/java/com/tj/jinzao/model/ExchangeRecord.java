/*
 * Serializable holder of one points-shop exchange. It holds the nested product, the delivery name,
 * mobile and address, the order number and time, and the courier name and number. All members are
 * read-only here.
 */
package com.tj.jinzao.model;

import java.io.Serializable;

/** A points-shop exchange (order) with its product and delivery data; passed as the "record" extra. */
public class ExchangeRecord implements Serializable {
    /**
     * Goods also implements Serializable, which Java serialization of this record needs because
     * this field is not transient.
     */
    private Goods product;
    private String name;
    private String mobile;
    private String address;
    private String ordernum;
    private String createTime;
    /**
     * Courier name and number are separate strings; either may be null when the reply leaves it
     * out.
     */
    private String expressName;
    private String expressNo;

    public Goods getProduct() {
        return product;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }
}
