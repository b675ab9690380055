/*
 * Pairs a list of record entries with a list of exchange orders.
 */
package com.cysalio.bean.gashapon;

import java.util.List;

public class GashaponList {

    public List<GashaponRecordInfo> list;
    public List<GashaponComposeInfo> records;
}
