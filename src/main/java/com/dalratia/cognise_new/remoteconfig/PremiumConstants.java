/*
 * Holds subscription and coin-plan identifier strings plus three adjustable integers, one each for
 * the weekly, monthly and quarterly plans. The integers are private statics reached only through
 * instance getters and setters on the single INSTANCE, so a write through any setter is seen by
 * every later read anywhere in the process.
 */
package com.dalratia.cognise_new.remoteconfig;

import androidx.annotation.Keep;

@Keep
public final class PremiumConstants {
    public static final PremiumConstants INSTANCE;

    /**
     * Defaults of 250, 500 and 1500 apply until a setter replaces them; the setters do no range
     * check and take no lock.
     */
    private static int weeklyGSI = 250;

    private static int quarterlyGSI = 1500;

    private static int monthlyGSI = 500;

    public final int getMonthlyGSI() {
        return PremiumConstants.monthlyGSI;
    }

    public final int getQuarterlyGSI() {
        return PremiumConstants.quarterlyGSI;
    }

    public final int getWeeklyGSI() {
        return PremiumConstants.weeklyGSI;
    }

    public final void setMonthlyGSI(final int n) {
        PremiumConstants.monthlyGSI = n;
    }

    public final void setQuarterlyGSI(final int n) {
        PremiumConstants.quarterlyGSI = n;
    }

    public final void setWeeklyGSI(final int n) {
        PremiumConstants.weeklyGSI = n;
    }


    public static final String COGNISE_PREMIUM_SUB_KEY = "premium";
    public static final String iac_1 = "coin_plan_1";
    public static final String iac_2 = "coin_plan_2";
    public static final String iac_3 = "coin_plan_3";
    public static final String iac_4 = "coin_plan_4";
    public static final String iac_5 = "coin_plan_5";
    public static final String iac_6 = "coin_plan_6";
    public static final String COGNISE_PREMIUM_SUB_KEY_WEEKLY_OFFER = "pro_weekly";

    public static final String COGNISE_PREMIUM_PLAN_KEY_WEEKLY = "weekprem";
    public static final String COGNISE_PREMIUM_PLAN_WEEKLY_TRIAL = "proweekly";

    public static final String COGNISE_PREMIUM_PLAN_KEY_MONTHLY = "monthprem";

    public static final String COGNISE_PREMIUM_PLAN_KEY_YEARLY = "quarterlyprem";

    public static final String COGNISE_PREMIUM_PLAN_KEY_WEEKLY_OFFER = "weekprem-offer";
    public static final String COGNISE_PREMIUM_PLAN_WEEKLY_TRIAL_OFFER = "free-trial";
    public static final String COGNISE_PREMIUM_PLAN_KEY_MONTHLY_OFFER = "monthprem-offer";

    public static final String COGNISE_PREMIUM_PLAN_KEY_YEARLY_OFFER = "quarterlyprem-offer";
    /**
     * Private constructor leaves INSTANCE, created in the static initializer, as the only
     * instance.
     */
    private PremiumConstants() {
    }

    static {
        INSTANCE = new PremiumConstants();

    }
}
