/*
 * One capsule record with names, catch and game times, description, image, status and a list of
 * GashaponRecordImg entries.
 */
package com.cysalio.bean.gashapon;

import java.util.List;

public class GashaponRecordInfo {

    public String capsuleName;
    public long catchTime;
    public String describe;
    public String id;
    public String img;
    public String name;
    public int status;

    public List<GashaponRecordImg> list;
    public long gameTime;

}
