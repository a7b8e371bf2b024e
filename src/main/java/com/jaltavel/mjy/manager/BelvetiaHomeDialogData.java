/*
 * One public static boolean shared process-wide; the abstract class holds no instance state.
 */
package com.jaltavel.mjy.manager;

public abstract class BelvetiaHomeDialogData
{
    
    public static boolean showingDialog;
}
