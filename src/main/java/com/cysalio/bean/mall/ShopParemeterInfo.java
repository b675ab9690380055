/*
 * Declares an empty class with no fields or methods at all.
 */
package com.cysalio.bean.mall;

public class ShopParemeterInfo {
}
