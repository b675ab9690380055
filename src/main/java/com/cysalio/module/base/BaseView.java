/*
 * Empty marker interface; it declares no methods for implementers to supply.
 */
package com.cysalio.module.base;

public interface BaseView {
}
