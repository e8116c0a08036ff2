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
     * 一张优惠券；useamount 为用于本单时抵扣的金额。选中后经 EventBus 发给结算页。
     */
    public static class CardListBean {
        private int id;
        private String status;
        private double useamount;
        private double amount;
        private String dhname;
        private String cardname;
        private double minprice;
        private String begintime;
        private String endtime;
        private String description;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public double getUseamount() {
            return useamount;
        }

        public double getAmount() {
            return amount;
        }

        public String getDhname() {
            return dhname;
        }

        public String getCardname() {
            return cardname;
        }

        public double getMinprice() {
            return minprice;
        }

        public String getBegintime() {
            return begintime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getDescription() {
            return description;
        }
    }
}
