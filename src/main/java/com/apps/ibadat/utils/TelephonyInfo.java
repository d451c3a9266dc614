package com.apps.ibadat.utils;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * SIM facts of the two slots of a dual-SIM phone: whether each is ready, and the country (MCC) and
 * network (MNC) codes of the SIM in it (null when the slot holds none).
 */
public class TelephonyInfo {

	private TelephonyManager telephonyManager;
	private SubscriptionManager subscriptionManager;

	public TelephonyInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
	}

	public boolean isDualSIM() {
		return telephonyManager.getPhoneCount() > 1;
	}

	public boolean isSIM1Ready() {
		return telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY;
	}

	public boolean isSIM2Ready() {
		return telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY;
	}

	public String getMccSIM1() {
		SubscriptionInfo sim = getSIM(0);
		return sim == null ? null : sim.getMccString();
	}

	public String getMncSIM1() {
		SubscriptionInfo sim = getSIM(0);
		return sim == null ? null : sim.getMncString();
	}

	public String getMccSIM2() {
		SubscriptionInfo sim = getSIM(1);
		return sim == null ? null : sim.getMccString();
	}

	public String getMncSIM2() {
		SubscriptionInfo sim = getSIM(1);
		return sim == null ? null : sim.getMncString();
	}

	private SubscriptionInfo getSIM(int slot) {
		return subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slot);
	}
}
