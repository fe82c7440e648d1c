/*
 * Writes a mobile number to the per-user UserDB store under mobile_number when run.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.kernel.UserDB;

class SaveMobileNumberRunnable implements Runnable {
    final AccountMgr accountMgr;
    final String mobileNumber;

    SaveMobileNumberRunnable(AccountMgr mgr, String mobileNumber) {
        this.accountMgr = mgr;
        this.mobileNumber = mobileNumber;

    }

    @Override
    public void run() {
        // Writes the value as given, even null or empty, unlike the runnables here that skip empty
        // values.
        UserDB.writeUserValue("mobile_number", this.mobileNumber);
    }
}
