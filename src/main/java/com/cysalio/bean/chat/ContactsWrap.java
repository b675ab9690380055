/*
 * Wrapper holding a list of User contacts.
 */
package com.cysalio.bean.chat;

import com.cysalio.bean.myinfo.User;

import java.util.List;

public class ContactsWrap {

    public List<User> contactsVoList;
}
