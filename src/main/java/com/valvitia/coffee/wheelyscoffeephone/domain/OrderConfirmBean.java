/*
 * Models the checkout data as one Serializable tree. The outer bean holds flags, amounts and
 * lists, and five nested types carry the line items, the coupon, the shop discount, the order
 * totals and the member address. Every nested type, and ShopInfoBean, implements Serializable
 * because serializing the outer bean writes its whole object graph, and any non-serializable
 * member would make that throw NotSerializableException. No setters exist, so values arrive only
 * through reflective deserialization, and an absent field keeps its Java default of null, 0 or
 * false.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 结算页数据（order/step1 的结果）：服务端按菜单计价的商品行、金额、店铺优惠、可用优惠券、配送地点和
 * 会员的配送地址。Serializable，随 Bundle 传给结算页（"confirm_bean"）。
 */
public class OrderConfirmBean implements Serializable {

    /**
     * Fixed so that a serialized instance can still be read after the class changes; altering it
     * makes reading an older serialized form fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3620419567202375217L;
    private ShopInfoBean shop;
    private boolean ifTakeoutSupport;
    private boolean ifReservedstatus;
    private boolean supermarket;
    /**
     * 可选的配送地点。
     */
    private List<String> exprAddrList;
    /**
     * Raw List, so its element type is unchecked, and whatever objects it holds must also be
     * serializable for the bean to pass through a Bundle.
     */
    private List noteList;
    private String deliveryfee;
    private String placerestrictions;
    private String flexibledistance;
    private List<DetailListBean> detailList;
    /**
     * 预选的优惠券，没有可用的或已有店铺优惠时为 null。
     */
    private CouponCard card;
    /**
     * 店铺优惠，没有时为 null。
     */
    private DiscountBean discount;
    private OrderBean order;
    private MemberAddressBean memberAddress;
    /**
     * 本单可用的优惠券张数。
     */
    private int cardnum;
    /**
     * 配送的起送杯数，0 表示不限。
     */
    private int leastquantity;

    public ShopInfoBean getShop() {
        return shop;
    }

    public boolean isIfTakeoutSupport() {
        return ifTakeoutSupport;
    }

    public boolean isIfReservedstatus() {
        return ifReservedstatus;
    }

    public boolean isSupermarket() {
        return supermarket;
    }

    public List<String> getExprAddrList() {
        return exprAddrList;
    }

    public List getNoteList() {
        return noteList;
    }

    public String getDeliveryfee() {
        return deliveryfee;
    }

    public String getPlacerestrictions() {
        return placerestrictions;
    }

    public String getFlexibledistance() {
        return flexibledistance;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public CouponCard getCard() {
        return card;
    }

    public DiscountBean getDiscount() {
        return discount;
    }

    public OrderBean getOrder() {
        return order;
    }

    public MemberAddressBean getMemberAddress() {
        return memberAddress;
    }

    public int getCardnum() {
        return cardnum;
    }

    public int getLeastquantity() {
        return leastquantity;
    }

    /**
     * 一行商品。description 是所选规格的 JSON（StyleInfo）；金额为数字。
     */
    public static class DetailListBean implements Serializable {
        /**
         * Each nested class declares its own serialVersionUID, because the UID belongs to one
         * class and is not taken from the enclosing one.
         */
        private static final long serialVersionUID = -2516203851467300921L;
        private String productename;
        private String productname;
        private String description;
        private int discountnum;
        /**
         * Amounts on a line item are doubles and need no parsing; one absent from the data reads
         * as 0.0.
         */
        private double paidfee;
        private int quantity;
        private double totalfee;

        public String getProductename() {
            return productename;
        }

        public String getProductname() {
            return productname;
        }

        public String getDescription() {
            return description;
        }

        public int getDiscountnum() {
            return discountnum;
        }

        public double getPaidfee() {
            return paidfee;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getTotalfee() {
            return totalfee;
        }
    }

    /**
     * 预选的优惠券：id 和抵扣金额。
     */
    public static class CouponCard implements Serializable {
        private static final long serialVersionUID = 7312958640391557284L;
        private int id;
        private double useamount;

        public int getId() {
            return id;
        }

        public double getUseamount() {
            return useamount;
        }
    }

    /**
     * 店铺优惠：名称和类型（"ONEBUYONE" 为买赠，其他为减价）。
     */
    public static class DiscountBean implements Serializable {
        private static final long serialVersionUID = -4471982653305162097L;
        private String name;
        /**
         * Compare with "ONEBUYONE".equals(type) so that a null type counts as a price cut instead
         * of throwing.
         */
        private String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * 订单金额，均为数字字符串：总价、应付、优惠金额、包装费；discountnum 为赠送杯数。
     */
    public static class OrderBean implements Serializable {
        private static final long serialVersionUID = 5873620931846572319L;
        private String totalfee;
        /**
         * These amounts are strings and must be parsed before arithmetic: payfee "12.50" and
         * discount "2.00" give 14.5 as a total only after Double.parseDouble or a BigDecimal,
         * while string concatenation would give "12.502.00".
         */
        private String payfee;
        private String discount;
        private int discountnum;
        private String packing;

        public String getTotalfee() {
            return totalfee;
        }

        public String getPayfee() {
            return payfee;
        }

        public String getDiscount() {
            return discount;
        }

        public int getDiscountnum() {
            return discountnum;
        }

        public String getPacking() {
            return packing;
        }
    }

    /**
     * 会员的配送地址：配送地点、详细地址、电话和称呼。
     */
    public static class MemberAddressBean implements Serializable {
        private static final long serialVersionUID = -8824603185729350416L;
        /**
         * An int id reads as 0 when the data has none, which cannot be told apart from a real id
         * of 0.
         */
        private int id;
        private String address;
        private String detailaddress;
        private String mobile;
        private String username;

        public int getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }

        public String getDetailaddress() {
            return detailaddress;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }
    }
}
