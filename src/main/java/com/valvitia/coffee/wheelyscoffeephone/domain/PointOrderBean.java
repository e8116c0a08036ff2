/*
 * Models a shop's detail as the shop itself plus its menu, a list of categories that each hold
 * product lists. ProductListBean is the mutable type here: its setters let one object serve first
 * as a menu entry and then as a cart entry. For the cart, the option fields are reused for the
 * chosen values, and the count, subtotal, unit price and key are added. Code that reads cafelarge,
 * cafehot, cafebean or cafemilk must therefore know which of those two stages the object is in.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.util.List;

/**
 * 门店详情（shop/detail 的结果）：门店信息和按分类排列的菜单。
 */
public class PointOrderBean {

    /**
     * Inside this class the name ShopBean resolves to the nested PointOrderBean.ShopBean, not to
     * the top-level domain.ShopBean in the same package, because the member class shadows it.
     */
    private ShopBean shop;
    private List<ItemVoListBean> itemVoList;

    public ShopBean getShop() {
        return shop;
    }

    public List<ItemVoListBean> getItemVoList() {
        return itemVoList;
    }

    /**
     * 门店：名称、地址、营业时间；booking 为 "open" 时可以下单。
     */
    public static class ShopBean {
        private String shopname;
        private String shopaddress;
        private String shoptime;
        /**
         * Test with "open".equals(booking), which treats a null value as closed rather than
         * throwing.
         */
        private String booking;

        public String getShopname() {
            return shopname;
        }

        public String getShopaddress() {
            return shopaddress;
        }

        public String getShoptime() {
            return shoptime;
        }

        public String getBooking() {
            return booking;
        }
    }

    /**
     * 一个商品分类及其商品。
     */
    public static class ItemVoListBean {
        private String name;
        private List<ProductListBean> productList;

        public String getName() {
            return name;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        /**
         * 一个商品。菜单里 cafelarge/cafebean 为大杯、加浓的加价（数字字符串），cafehot/cafemilk 不为空时
         * 可选冷热、加奶，为空表示没有该选项；cafedelivery 为 "y" 时提示不宜配送。放入购物车后这四个字段
         * 改存所选的 "y"/"n"，并加上数量 count、小计 account、含加价的单价 unitprice 和区分规格的 goodskey。
         */
        public static class ProductListBean {
            private int id;
            private String name;
            private String enname;
            /**
             * img and cafedelivery have no setters, so they keep their values from the menu data
             * while the other fields are rewritten for the cart.
             */
            private String img;
            private double price;
            /**
             * In menu data a value such as "3" is a surcharge to be parsed; after the cart rewrite
             * it is "y" or "n", and parsing "y" as a number throws NumberFormatException.
             */
            private String cafelarge;
            private String cafehot;
            private String cafebean;
            private String cafemilk;
            private String cafedelivery;
            /**
             * count, account and unitprice start at 0 and goodskey at null until the setters fill
             * them.
             */
            private int count;
            private double account;
            private double unitprice;
            /**
             * The same product with different options shares one id, so goodskey, not id, is what
             * tells such cart entries apart.
             */
            private String goodskey;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEnname() {
                return enname;
            }

            public void setEnname(String enname) {
                this.enname = enname;
            }

            public String getImg() {
                return img;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getCafelarge() {
                return cafelarge;
            }

            public void setCafelarge(String cafelarge) {
                this.cafelarge = cafelarge;
            }

            public String getCafehot() {
                return cafehot;
            }

            public void setCafehot(String cafehot) {
                this.cafehot = cafehot;
            }

            public String getCafebean() {
                return cafebean;
            }

            public void setCafebean(String cafebean) {
                this.cafebean = cafebean;
            }

            public String getCafemilk() {
                return cafemilk;
            }

            public void setCafemilk(String cafemilk) {
                this.cafemilk = cafemilk;
            }

            public String getCafedelivery() {
                return cafedelivery;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public double getAccount() {
                return account;
            }

            public void setAccount(double account) {
                this.account = account;
            }

            public double getUnitprice() {
                return unitprice;
            }

            public void setUnitprice(double unitprice) {
                this.unitprice = unitprice;
            }

            public String getGoodskey() {
                return goodskey;
            }

            public void setGoodskey(String goodskey) {
                this.goodskey = goodskey;
            }
        }
    }
}
