/*
 * Carries one int status, fixed at construction and read back by getStatus. The seven constants, 1
 * to 7, name the values callers pass in, though the constructor accepts any int.
 */
package com.evberen.wallet.bean;

public class BaseEB {

     public static final int ACTIVATED = 1;
     public static final int ADDRESS_CHANGED = 2;
     public static final int REUPLOADED = 3;
     public static final int USER_TYPE_CHANGED = 4;
     public static final int DOWNLOAD_FAILED = 5;
     public static final int DOWNLOAD_DONE = 6;
     public static final int APPLY_SUBMITTED = 7;
    protected int status;

    public BaseEB(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
