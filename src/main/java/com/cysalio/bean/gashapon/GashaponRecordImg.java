/*
 * Empty class used as the element type of GashaponRecordInfo image lists.
 */
package com.cysalio.bean.gashapon;

public class GashaponRecordImg {
}
