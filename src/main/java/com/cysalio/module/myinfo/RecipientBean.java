/*
 * Plain holder for a recipient's name, address, phone and a selected flag.
 */
package com.cysalio.module.myinfo;

public class RecipientBean {
    public String name;
    public String address;
    public String phone;
    public boolean ifchoose;


}
