/*
 * Abstract holder of static fields for subclasses and the package: animation flags, a Runnable,
 * and a number that starts at 100000.
 */
package com.jaltavel.mjy.page;

public abstract class LoginPageData {

    protected static Runnable randomTask;
    protected static long randomNumber = 100000l;

    protected static boolean isPlayBgAnimation;
    public static boolean playAnimationIng;
}
