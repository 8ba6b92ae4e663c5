package com.alvetec.utils;

/**
 * Fixed timings, in milliseconds.
 */
public class AppConstants {

    /** Wait before the OTP can be resent; kept under a minute, as VerificationActivity shows only seconds. */
    public static final long OTP_VERIFICATION_TIMER = 30000;
    /** Tick of the OTP countdown. */
    public static final long OTP_COUNTDOWN = 1000;
    /** Splash delay; NearByUserProfile also uses it before opening the chat. */
    public static final long SPLASH_TIME_OUT = 3000;
}
