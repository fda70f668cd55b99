/*
 * Reports the device's active network from Android's ConnectivityManager and classifies it as
 * connected, Wi-Fi, mobile, fast or a readable label. All queries are static and read the shared
 * static context, so setContext must be called on some instance first or getNetworkInfo fails
 * dereferencing null. Each predicate fetches a fresh NetworkInfo and treats a null or disconnected
 * result as false. isConnectionFast and getConnectionString map the same (type, subtype) pairs:
 * Wi-Fi always counts as fast and is labelled "WIFI", mobile is judged by its subtype, and every
 * other type is slow or unknown.
 */
package com.elberen.warinc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class Connectivity 
{
	/**
	 * The constructor overwrites this on every call, so instance() returns the most recently
	 * constructed object, not necessarily the first one.
	 */
	private static Connectivity instance = null;
	/**
	 * Static, so setContext on any instance changes what every static query uses.
	 */
	private static Context context = null;

	public void setContext(Context mainContext)
	{
		context = mainContext;
	}
	
	public Connectivity()
	{
		instance = this;
	}
	
	public static Connectivity instance() 
	{
        if ( instance == null ) instance = new Connectivity();
        return instance;
	}
	
	/**
	 * getActiveNetworkInfo returns null when no network is active; every caller here checks for
	 * that before using the result.
	 */
	public static NetworkInfo getNetworkInfo()
	{
	    ConnectivityManager connectivityManager = 
	          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    return connectivityManager.getActiveNetworkInfo();
	}
	
	public static boolean isConnected()
	{
	    NetworkInfo info = getNetworkInfo();
	    return (info != null && info.isConnected());
	}
	
	public static boolean isConnectedWifi()
	{
	    NetworkInfo info = getNetworkInfo();
	    return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
	}
	
	public static boolean isConnectedMobile()
	{
	    NetworkInfo info = getNetworkInfo();
	    return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
	}
	
	/**
	 * Example: connected Wi-Fi gives true, connected mobile on EDGE gives false, and no active
	 * network gives false.
	 */
	public static boolean isConnectedFast()
	{
	    NetworkInfo info = getNetworkInfo();
	    return (info != null && info.isConnected() && isConnectionFast(info.getType(),info.getSubtype()));
	}
	
	/**
	 * Example: (TYPE_MOBILE, NETWORK_TYPE_LTE) gives true, (TYPE_MOBILE, NETWORK_TYPE_GPRS) gives
	 * false, and any type other than Wi-Fi or mobile gives false whatever its subtype.
	 */
	public static boolean isConnectionFast(int type, int subType)
	{
	    if (type == ConnectivityManager.TYPE_WIFI){
	        return true;
	    }
	    else if (type == ConnectivityManager.TYPE_MOBILE)
	    {
	        switch(subType)
	        {
		        case TelephonyManager.NETWORK_TYPE_1xRTT:
		            return false;
		        case TelephonyManager.NETWORK_TYPE_CDMA:
		            return false;
		        case TelephonyManager.NETWORK_TYPE_EDGE:
		            return false;
		        case TelephonyManager.NETWORK_TYPE_EVDO_0:
		            return true;
		        case TelephonyManager.NETWORK_TYPE_EVDO_A:
		            return true;
		        case TelephonyManager.NETWORK_TYPE_GPRS:
		            return false;
		        case TelephonyManager.NETWORK_TYPE_HSDPA:
		            return true;
		        case TelephonyManager.NETWORK_TYPE_HSPA:
		            return true;
		        case TelephonyManager.NETWORK_TYPE_HSUPA:
		            return true;
		        case TelephonyManager.NETWORK_TYPE_UMTS:
		            return true;
		        case TelephonyManager.NETWORK_TYPE_EHRPD:
		            return true;
		        case TelephonyManager.NETWORK_TYPE_EVDO_B:
		            return true;
		        case TelephonyManager.NETWORK_TYPE_HSPAP:
		            return true;
		        case TelephonyManager.NETWORK_TYPE_IDEN:
		            return false;
		        case TelephonyManager.NETWORK_TYPE_LTE:
		            return true;
		        // Unknown
		        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		        // Any subtype not listed above falls here and counts as slow.
		        default:
		            return false;
	        }
	    }
	    else
	    {
	        return false;
	    }
	}
	
	public static String getConnectionType()
	{
	    NetworkInfo info = getNetworkInfo();
	    // Example: a connected Wi-Fi network yields "WIFI", and no active network yields "No
	    // Connectivity".
	    return info==null || !info.isConnected() ? "No Connectivity" : getConnectionString(info.getType(), info.getSubtype());
	}
	
	/**
	 * Each mobile label is "MOBILE - " followed by the subtype constant's name, over the same
	 * subtypes that isConnectionFast lists.
	 */
	public static String getConnectionString(int type, int subType)
	{
	    if(type == ConnectivityManager.TYPE_WIFI)
	    {
	        return "WIFI";
	    }
	    else if(type == ConnectivityManager.TYPE_MOBILE)
	    {
	        switch(subType)
	        {
		        case TelephonyManager.NETWORK_TYPE_1xRTT:
		            return "MOBILE - NETWORK_TYPE_1xRTT";
		        case TelephonyManager.NETWORK_TYPE_CDMA:
		            return "MOBILE - NETWORK_TYPE_CDMA";
		        case TelephonyManager.NETWORK_TYPE_EDGE:
		        	return "MOBILE - NETWORK_TYPE_EDGE";
		        case TelephonyManager.NETWORK_TYPE_EVDO_0:
		            return "MOBILE - NETWORK_TYPE_EVDO_0";
		        case TelephonyManager.NETWORK_TYPE_EVDO_A:
		            return "MOBILE - NETWORK_TYPE_EVDO_A";
		        case TelephonyManager.NETWORK_TYPE_GPRS:
		        	return "MOBILE - NETWORK_TYPE_GPRS";
		        case TelephonyManager.NETWORK_TYPE_HSDPA:
		            return "MOBILE - NETWORK_TYPE_HSDPA";
		        case TelephonyManager.NETWORK_TYPE_HSPA:
		            return "MOBILE - NETWORK_TYPE_HSPA";
		        case TelephonyManager.NETWORK_TYPE_HSUPA:
		            return "MOBILE - NETWORK_TYPE_HSUPA";
		        case TelephonyManager.NETWORK_TYPE_UMTS:
		            return "MOBILE - NETWORK_TYPE_UMTS";
		        case TelephonyManager.NETWORK_TYPE_EHRPD:
		            return "MOBILE - NETWORK_TYPE_EHRPD";
		        case TelephonyManager.NETWORK_TYPE_EVDO_B:
		            return "MOBILE - NETWORK_TYPE_EVDO_B";
		        case TelephonyManager.NETWORK_TYPE_HSPAP:
		            return "MOBILE - NETWORK_TYPE_HSPAP";
		        case TelephonyManager.NETWORK_TYPE_IDEN:
		            return "MOBILE - NETWORK_TYPE_IDEN";
		        case TelephonyManager.NETWORK_TYPE_LTE:
		            return "MOBILE - NETWORK_TYPE_LTE";
		        // Unknown
		        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		        // Unlisted mobile subtypes keep the "MOBILE - " prefix, while non-mobile,
		        // non-Wi-Fi types return the bare "NETWORK_TYPE_UNKNOWN" below.
		        default:
		        	return "MOBILE - NETWORK_TYPE_UNKNOWN";
	        }
	    }
	    else
	    {
	    	return "NETWORK_TYPE_UNKNOWN";
	    }
	}
	
}
