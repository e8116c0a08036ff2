/*
 * Wraps the coupon list for an order. Each CardListBean adds an id, an availability status and a
 * deduction amount to the fields it inherits from CouponBean.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.util.List;

/**
 * 下单时可选的优惠券（order/getCardList 的结果）。status 为 "Y" 的可用于本单，"N" 的不可用。
 */
public class OrderCouponBean {

    private List<CardListBean> cardList;

    public List<CardListBean> getCardList() {
        return cardList;
    }

    /**
     * 一张会员优惠券（CouponBean），加上 id、本单是否可用的 status；useamount 为用于本单时抵扣的金额。选中后经 EventBus 发给结算页。
     */
    public static class CardListBean extends CouponBean {
        private int id;
        /**
         * Compare with "Y".equals(status) so that a null status counts as unavailable instead of
         * throwing.
         */
        private String status;
        private double useamount;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public double getUseamount() {
            return useamount;
        }
    }
}
