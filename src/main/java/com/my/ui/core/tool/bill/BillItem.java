package com.my.ui.core.tool.bill;

/**
 * An item offered through ActionResolver.onBuyItem.
 */
public class BillItem {
}
