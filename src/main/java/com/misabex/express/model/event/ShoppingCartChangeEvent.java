package com.misabex.express.model.event;

/**
 * 购物车变化事件
 */
public class ShoppingCartChangeEvent {
}
