package com.mivorix.mechanism.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One bank of the getbanklist picker. The picker shows bank_name, which the bind screen then sends
 * as bank_name to setcard.
 */
public class BankData implements IPickerViewData {

    private String bank_name;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    @Override
    public String getPickerViewText() {
        return bank_name;
    }
}
