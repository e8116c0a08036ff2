/*
 * An empty Serializable type whose only member is its serialVersionUID; it declares no fields.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.io.Serializable;

/**
 * 再来一单中的一个商品（ProductOnceAgainBean 的列表元素）。
 */
public class ProductOnceBean implements Serializable {

    private static final long serialVersionUID = -1937402856614720385L;
}
