package com.cysalio.bean.chat;

import java.util.List;

public class ContactsWrap {

    /**
     * Public and unset by default, so this may be null; check it before iterating.
     */
    public List<Contacts> contactsVoList;
}
